package app.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps an input field's text in the form of a mask as the user types, and reports the value
 * without the mask's fixed characters. In a mask, a bracketed part holds slots: 0 and 9 take a
 * digit, A and a a letter, _ and - a letter or digit; every other character is fixed and is put in
 * by the mask itself. For example "+374 [00] [000] [000]" turns 55123456 into "+374 55 123 456".
 */
class MaskedTextListener(
    rawMask: String,
    private val field: EditText,
    private val listener: MaskListener,
) : TextWatcher {

    interface MaskListener {
        fun onMaskChanged(isFilled: Boolean, extractedValue: String, formattedText: String, tailPlaceholder: String)
    }

    /** The mask as a list of slots (a char class) and fixed characters, each marked if it is part of the value. */
    private val parts: List<Triple<Char, Boolean, Boolean>> = buildList {
        var inSlot = false
        var inValue = false
        for (ch in rawMask) when {
            ch == '[' -> inSlot = true
            ch == ']' -> inSlot = false
            // Braces mark a fixed character that is part of the value: "{0}" shows as "0".
            ch == '{' -> inValue = true
            ch == '}' -> inValue = false
            else -> add(Triple(ch, inSlot, inSlot || inValue))
        }
    }
    private var editing = false

    private fun fits(slot: Char, ch: Char) = when (slot) {
        '0', '9' -> ch.isDigit()
        'A', 'a' -> ch.isLetter()
        else -> ch.isLetterOrDigit()
    }

    /** Lays [input]'s characters into the mask; gives the text shown and the value typed. */
    fun format(input: String): Pair<String, String> {
        val typed = input.filter { it.isLetterOrDigit() }
        val shown = StringBuilder()
        val value = StringBuilder()
        var next = 0
        // The fixed characters typed along with the value are dropped when they lead the input.
        val prefix = parts.takeWhile { !it.second }.joinToString("") { it.first.toString() }.filter { it.isLetterOrDigit() }
        if (prefix.isNotEmpty() && typed.startsWith(prefix)) next = prefix.length
        for ((ch, slot, kept) in parts) {
            if (next >= typed.length) break
            if (!slot) { shown.append(ch); if (kept) value.append(ch); continue }
            while (next < typed.length && !fits(ch, typed[next])) next++
            if (next >= typed.length) break
            shown.append(typed[next]); value.append(typed[next]); next++
        }
        return shown.toString() to value.toString()
    }

    private val slots get() = parts.count { it.third }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        val (shown, value) = format(s.toString())
        editing = true
        if (shown != s.toString()) {
            s.replace(0, s.length, shown)
            field.setSelection(field.text?.length ?: 0)
        }
        editing = false
        val tail = parts.drop(shown.length).joinToString("") { it.first.toString() }
        listener.onMaskChanged(value.length == slots, value, shown, tail)
    }
}
