/*
 * Shows a masked card field in an EditText: the digits typed so far, then placeholder characters,
 * then the trailing value from getPan, grouped with spaces and with placeholders in a highlight
 * color. Each edit is stripped back to the typed digits and rebuilt into the masked form. The
 * cursor is then set just after the typed digits, and the callback gets only the typed digits. A
 * formatting flag guards the re-entry caused by setText, and touches are consumed so the watcher
 * places the cursor and calls hideKeyboard.
 */
package app.cardinput

import android.text.Editable
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.EditText
import app.lifecycle.flows.hideKeyboard
import com.ixmetix.fast_and_shift.ColorIds
import kotlin.math.min

class PanMaskWatcher(
    private val editText: EditText,
    initialText: String?,
    private val getPan: () -> String?,
    private val onTextChanged: (String) -> Unit
) : TextWatcher {

    companion object {}
    private var formatting = false
    /**
     * Both colors are read once at construction, and the default is captured before any span is
     * applied.
     */
    private val highlightColor = editText.context.getColor(ColorIds.maskPlaceholder)
    private val defaultTextColor = editText.currentTextColor

    // same grouping rules as CardNumberWatcher
    private val amexGroups = listOf(4, 6, 5)
    /**
     * These sizes sum to 16 and the 4-6-5 layout to 15, matching the totals used for padding in
     * buildMaskedText.
     */
    private val standardGroups = listOf(4, 4, 4, 4)

    init {
        // Build the initial masked text when the watcher is attached
        val masked = buildMaskedText(initialText.orEmpty())
        editText.setText(masked)
        editText.setSelection(0) // Set initial selection
        // Recomputes the cursor from the digits currently typed, which stripFormatting separates
        // from the placeholders and the trailing pan.
        editText.setOnTouchListener { _, _ ->
            val rawBefore = stripFormatting(editText.text.toString())
            val pos = cursorPosition(rawBefore)
            editText.setSelection(pos)
            editText.requestFocus()
            editText.hideKeyboard()
            true // consume the touch so the cursor stays after the typed digits
        }
    }

    /**
     * Chosen only by the length of the getPan value: exactly three characters selects the 4-6-5
     * layout.
     */
    private val isAmex: Boolean
        get() = currentPan().length == 3

    /**
     * getPan is invoked anew on every use, with null treated as empty.
     */
    private fun currentPan() = getPan.invoke().orEmpty()

    private val maxLength: Int
        get() {
            // Caps the typed digits that afterTextChanged keeps at 12, whatever the layout.
            return 12
        }

    /** Build masked text: typed digits + placeholders, followed by the pan */
    private fun buildMaskedText(raw: String): SpannableStringBuilder {
        // Slots left for typing: a 4-character pan in the standard layout gives 12, so 5 typed
        // digits are followed by 7 placeholders and give 1234 5xxx xxxx 6789, with x for a
        // placeholder.
        val padding = if (isAmex) 15 - currentPan().length else 16 - currentPan().length
        // coerceAtLeast keeps repeat from getting a negative count when more digits are typed than
        // there are slots.
        val filledRaw = raw + "\u2576".repeat((padding - raw.length).coerceAtLeast(0))
        val total = filledRaw + currentPan()

        val groups = if (isAmex) amexGroups else standardGroups
        val out = StringBuilder()
        var idx = 0

        for ((i, size) in groups.withIndex()) {
            // Stops early for short text; characters past the last group are never appended.
            if (idx >= total.length) break
            if (i > 0) out.append(' ')
            val end = min(idx + size, total.length)
            out.append(total.substring(idx, end))
            idx = end
        }

        return colorize(out.toString())
    }

    /** Compute cursor position in masked string based on number of typed digits */
    private fun cursorPosition(raw: String): Int {
        // Walks the same groups, adding one per space: 5 digits in the standard layout give 4 + 1
        // + 1 = 6, just after the fifth digit.
        val groups = if (isAmex) amexGroups else standardGroups
        var remaining = raw.length
        var length = 0

        for ((i, size) in groups.withIndex()) {
            if (remaining <= 0) break
            if (i > 0) length += 1 // space
            val chunk = min(size, remaining)
            length += chunk
            remaining -= chunk
        }
        return length
    }

    /** Strip masking artifacts (spaces + placeholders + trailing pan) */
    private fun stripFormatting(text: String): String {
        // The pan is removed only if it still ends the text; otherwise its remaining characters
        // are counted as typed digits.
        val stripped = text.replace(" ", "")
            .replace("\u2576", "")
        return if (stripped.endsWith(currentPan())) stripped.removeSuffix(currentPan()) else stripped
    }

    /** Colorize placeholders with the highlight color */
    private fun colorize(text: String): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(text)
        // Every character gets its own span, so typed and pan digits are explicitly set to the
        // default color.
        text.forEachIndexed { i, c ->
            val color = if (c == '\u2576') highlightColor else defaultTextColor
            spannable.setSpan(
                ForegroundColorSpan(color),
                i, i + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // setText below fires this callback again, and the flag makes that nested call return at
        // once.
        if (formatting) return
        formatting = true

        // Only the first 12 typed digits are kept, so input past the cap disappears on the
        // rebuild.
        val raw = stripFormatting(s.toString()).take(maxLength)

        val masked = buildMaskedText(raw)
        val pos = cursorPosition(raw)

        editText.setText(masked)
        editText.setSelection(pos)

        // Notify with RAW string (digits only, no mask chars)
        onTextChanged.invoke(raw)

        formatting = false
    }
}
