package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import android.widget.Toast
import com.ixmetix.fast_and_shift.ResourceIds2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("label", text))
    Toast.makeText(this, getString(ResourceIds2.copied_to_clipboard), Toast.LENGTH_LONG).show()
}

/**
 * Returns today's date as yyyy-MM-dd in the default time zone, shifted by offsetDays when given;
 * null means no shift.
 */
fun isoDateWithOffset(offsetDays: Int?): String {
    val cal = Calendar.getInstance()
    if (offsetDays != null) cal.add(Calendar.DAY_OF_YEAR, offsetDays)
    val date = cal.time

    // Locale.ENGLISH keeps the digits ASCII whatever the device locale, so the string stays
    // parseable.
    return SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date)
}

/**
 * With the flag off the date is today; with it on, the offset applies, by default 15 days back.
 */
fun isoDateIfEnabled(use15DaysAgo: Boolean, offsetDays: Int = -15): String {
    return isoDateWithOffset(if (use15DaysAgo) offsetDays else null)
}

fun Calendar.formatDottedDate(): String =
    SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).format(time)

fun Calendar.formatIsoDate(): String =
    SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(time)

/**
 * A null millis falls back to 15 days before now rather than to the current time.
 */
private fun calendarFromMillis(millis: Long?): Calendar {
    return Calendar.getInstance().apply {
        if (millis != null) {
            timeInMillis = millis
        } else {
            add(Calendar.DAY_OF_YEAR, -15)
        }
    }
}

/**
 * Returns the first clip item as text, or null when the clipboard is empty or that item holds no
 * text.
 */
fun Context.getClipboardText(): String? {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = clipboard.primaryClip
    return if (clip != null && clip.itemCount > 0) {
        clip.getItemAt(0).text?.toString()
    } else {
        null
    }
}

fun formatDottedDateFromMillis(millis: Long?): String =
    calendarFromMillis(millis).formatDottedDate()

fun formatIsoDateFromMillis(millis: Long?): String =
    calendarFromMillis(millis).formatIsoDate()

/** Copies the text shown in the view to the clipboard. */
fun TextView.copyText() {
    context.copyToClipboard(text.toString())
}
