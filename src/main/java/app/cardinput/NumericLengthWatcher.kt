/*
 * Caps a numeric field at 9 characters when its text is empty or starts with 0, and at 8
 * otherwise. Longer text is trimmed, and the value is reported to the callback with its first
 * leading zero removed.
 */
package app.cardinput

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText

open class NumericLengthWatcher(
    private val editText: EditText,
    private val onTextChanged: (String) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val maxLen = if (s.isNullOrEmpty() || s[0] == '0') {
            9
        } else {
            8
        }
        applyMaxLength(maxLen)

        // If the text is already past the cap, it is cut to maxLen and the cursor is put at its
        // end, and the callback is skipped on this pass.
        if ((s?.length ?: 0) > maxLen) {
            val trimmed = s?.subSequence(0, maxLen)
            editText.setText(trimmed)
            editText.setSelection(maxLen)
            return
        }

        onTextChanged.invoke(
            if (s.isNullOrEmpty()) {
                ""
            } else if (s[0] == '0') {
                // Only the first 0 is removed: 0123 is reported as 123, and 00123 as 0123.
                s.toString().replaceFirst("0", "")
            } else {
                s.toString()
            }
        )
    }

    override fun afterTextChanged(s: Editable?) {}

    private fun applyMaxLength(maxLen: Int) {
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLen))
    }
}
