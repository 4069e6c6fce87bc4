/*
 * Formats a card number in an EditText as it is typed. Spaces are stripped, and the digits are
 * regrouped 4-6-5 when they start with 34 or 37, or in fours otherwise. The field's length filter
 * is resized to match, and the callback receives the bare digits.
 */
package app.cardinput

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText

class CardNumberWatcher(
    private val editText: EditText,
    private val onTextChanged: (String) -> Unit
) : TextWatcher {

    /**
     * Set while afterTextChanged rewrites the field, so the watcher call that setText fires again
     * returns early instead of recursing.
     */
    private var updating = false

    companion object {
        private val amexPrefixes = setOf("34", "37")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (updating) return
        updating = true

        val digitsOnly = s.toString().replace(" ", "")
        val isAmex = amexPrefixes.any { digitsOnly.startsWith(it) }

        // 15 digits in 4-6-5 groups plus 2 spaces gives 17; 16 digits in four groups plus 3 spaces
        // gives 19.
        val maxLen = if (isAmex) 17 else 19 // total including spaces
        applyMaxLength(maxLen)

        val formatted = if (isAmex) {
            formatAmex(digitsOnly)
        } else {
            formatGroups(digitsOnly)
        }

        editText.setText(formatted)
        // The cursor is always moved to the end, even when the edit was made mid-field.
        editText.setSelection(editText.text.length)
        onTextChanged.invoke(digitsOnly)

        updating = false
    }

    private fun formatAmex(digits: String): String {
        // #### ###### #####
        val part1 = digits.take(4)
        val part2 = digits.drop(4).take(6)
        val part3 = digits.drop(10).take(5)
        // Empty groups are left out so no trailing space appears: 341234567890123 becomes 3412
        // 345678 90123, 34123 becomes 3412 3, and digits past the fifteenth are dropped.
        return listOfNotNull(
            part1.takeIf { it.isNotEmpty() },
            part2.takeIf { it.isNotEmpty() },
            part3.takeIf { it.isNotEmpty() }
        ).joinToString(" ")
    }

    private fun formatGroups(digits: String): String {
        // 12345678 becomes 1234 5678 and 12345 becomes 1234 5; any number of digits is grouped
        // this way.
        return digits.chunked(4).joinToString(" ")
    }

    private fun applyMaxLength(maxLen: Int) {
        // Replaces every filter on the field with this single length filter.
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLen))
    }
}
