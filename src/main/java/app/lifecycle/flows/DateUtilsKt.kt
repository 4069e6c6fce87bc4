/*
 * Converts a timestamp in the fixed yyyy-MM-dd HH:mm:ss layout into another pattern. Text that
 * does not match that layout makes parse throw ParseException.
 */
package app.lifecycle.flows

import java.text.SimpleDateFormat
import java.util.TimeZone

private val utcZone: TimeZone = TimeZone.getTimeZone("UTC")

fun String.reformatDateTime(pattern: String = "dd.MM.yyyy HH:mm"): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val outputFormat = SimpleDateFormat(pattern)
    return outputFormat.format(inputFormat.parse(this))
}
