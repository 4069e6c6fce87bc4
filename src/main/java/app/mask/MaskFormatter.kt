package app.mask

import android.view.View
import android.widget.EditText
import app.inputmask.MaskedTextListener

/** Puts a provider input's mask (see [MaskedTextListener]) on its field. */
object MaskFormatter {

    /**
     * Formats [editText] by [rawMask] from now on, reporting each change to [listener] and each
     * change of focus to [onFocusChanged]; text already in the field is formatted at once.
     */
    fun attach(
        rawMask: String,
        editText: EditText,
        listener: MaskedTextListener.MaskListener,
        onFocusChanged: (View, Boolean) -> Unit,
    ): MaskedTextListener {
        val watcher = MaskedTextListener(rawMask, editText, listener)
        editText.addTextChangedListener(watcher)
        editText.setOnFocusChangeListener { v, hasFocus -> onFocusChanged(v, hasFocus) }
        if (!editText.text.isNullOrEmpty()) watcher.afterTextChanged(editText.text)
        return watcher
    }

    /** Formats [editText] by [rawMask] from now on, with no one told of the changes. */
    fun install(rawMask: String, editText: EditText): MaskedTextListener {
        val watcher = MaskedTextListener(rawMask, editText, object : MaskedTextListener.MaskListener {
            override fun onMaskChanged(isFilled: Boolean, extractedValue: String, formattedText: String, tailPlaceholder: String) = Unit
        })
        editText.addTextChangedListener(watcher)
        return watcher
    }
}
