/*
 * Swaps the text color of the attached EditText while an error is shown. When the EditText is
 * attached, its own colors are saved. setError applies the colors from the errorTextColor
 * attribute when the error text is non-empty, and restores the saved colors when it is cleared.
 */
package com.ixmetix.fast_and_shift.presentation.custom_views

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import com.ixmetix.fast_and_shift.StyleableAttrs
import com.google.android.material.textfield.TextInputLayout

class FSTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextInputLayout(context, attrs)  {

    private var errorTextColors: ColorStateList? = null
    private var errorTextColor: ColorStateList? = null

    init {
        // Runs when an EditText is attached. The colors it holds at that moment become what a
        // cleared error restores.
        addOnEditTextAttachedListener { captureEditTextColors(this) }

        if (attrs != null) {
            val ta: TypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.FSTextInputLayout, 0, 0)
            // If the attribute is absent this stays null, and showing an error leaves the text
            // color unchanged.
            errorTextColor = ta.getColorStateList(StyleableAttrs.FSTextInputLayout_errorTextColor)
            ta.recycle()
        }
    }

    private companion object {
        fun captureEditTextColors(self: FSTextInputLayout) {
            self.errorTextColors = self.editText?.textColors
        }
    }

    override fun setError(errorText: CharSequence?) {
        super.setError(errorText)

        // Null and empty text both count as no error. Before an EditText is attached, neither
        // branch changes anything.
        val hasError = !errorText.isNullOrEmpty()
        when {

            hasError ->
                errorTextColor?.let { editText?.setTextColor(it) }

            else ->
                errorTextColors?.let { editText?.setTextColor(it) }
        }
    }
}
