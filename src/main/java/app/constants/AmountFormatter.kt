/*
 * Formats numbers for display and parses them back. Each formatter uses a different grouping rule:
 * a space from 1000 up, US commas, or no grouping at all. The initials property reads the first
 * letters of up to two words.
 */
package app.constants

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * The value picks the pattern. Null or 0.0 gives "0.00", 999.5 gives "999.50" and 1234.5 gives "1
 * 234.50". Negatives are below 1000, so -5000 prints "-5000.00" without grouping.
 */
fun formatAmount(amount: Double?, fractionDigits: Int = 2): String {
    val symbols = DecimalFormatSymbols(Locale.ENGLISH).apply {
        groupingSeparator = ' ' // Actual space
        decimalSeparator = '.'
    }

    val fractionPattern = if (fractionDigits > 0) {
        "." + "0".repeat(fractionDigits)
    } else {
        ""
    }

    // Ensure pattern is valid
    val pattern = when {
        amount == null || amount == 0.0 -> "0$fractionPattern"
        amount < 1000 -> "0$fractionPattern"
        else -> "#,###$fractionPattern"
    }

    return DecimalFormat(pattern, symbols).format(amount ?: 0.0)
}

fun Number?.formatWithCurrency(
    currency: Currency? = Currency.Amd
): String {
    val usFormat = NumberFormat.getNumberInstance(Locale.US).apply {
        this as DecimalFormat
        applyPattern("#,##0.00")
    }

    return try {
        // A null receiver gives "0.00". With Amd, 1234.5 gives "1,234.50 AMD".
        val formatted = this?.let { usFormat.format(it) } ?: "0.00"
        currency?.let { c -> "$formatted ${c.code}" } ?: formatted
    } catch (e: NumberFormatException) {
        currency?.let { c -> "0.00 ${c.code}" } ?: "0.00"
    }
}

fun Double?.formatWithCurrencyLocale(
    fractionDigits: Int = 2,
    currency: Currency? = null,
    local: Locale = Locale.US
): String {
    // Null prints "0" with no decimals. 1234.5 gives "1234.50" for Locale.US, without grouping.
    val format = if (this != null) String.format(local, "%.${fractionDigits}f", this) else "0"
    return if (currency != null) {
        "$format ${currency.code}"
    } else {
        format
    }
}

fun parseNumber(input: String?): Number? {
    // Null or empty gives null, "AMD 1,234.50" gives 1234.5, and unparseable text gives 0.
    if (input.isNullOrEmpty()) return null

    // Remove any currency symbols or non-numeric characters
    val cleanedInput = input.replace(Regex("[^\\d.,-]"), "")

    return try {
        // Parse using US format
        val usFormat = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
        usFormat.applyPattern("#,##0.00")
        usFormat.parse(cleanedInput)
    } catch (e: Exception) {
        0
    }
}

val String?.initials: String
    get() = this?.split(" ")?.filter { it.isNotEmpty() }?.let {
        when (it.size) {
            0 -> ""
            1 -> "${it[0][0]}"
            else -> "${it[0][0]}${it[1][0]}"
        }
    } ?: ""
