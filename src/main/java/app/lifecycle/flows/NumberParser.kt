/*
 * Conversion helpers for amounts, dates and payment data. They cover lenient amount parsing,
 * date-to-millis conversion, filtering payment items against the allowed methods, building a chat
 * widget URL, and null-to-default extensions. parseAmount and the or-style extensions turn missing
 * input into zero or false instead of failing.
 */
package app.lifecycle.flows

import app.core.getLanguage
import com.ixmetix.fast_and_shift.data.model.response.AccountItem
import com.ixmetix.fast_and_shift.data.model.response.AllowedPaymentMethods
import com.ixmetix.fast_and_shift.data.model.response.Balance
import com.ixmetix.fast_and_shift.data.model.response.CardItem
import com.ixmetix.fast_and_shift.data.model.response.FastExBalance
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.WalletXBalance
import com.ixmetix.fast_and_shift.data.model.response.clonePaymentItem
import androidx.fragment.app.FragmentActivity
import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.ceil

fun parseAmount(amount: String?): Double {
    return if (amount.isNullOrBlank()) {
        0.0
    } else {
        try {
            // Commas are stripped as thousands separators, so "1,234.50" parses to 1234.5. Any
            // other malformed text yields 0.0.
            amount.replace(",", "").toDouble()
        } catch (e: NumberFormatException) {
            0.0
        }
    }
}

fun parseDateToMillis(date: String?, format: String = "yyyy-MM-dd HH:mm:ss"): Long {
    val dateFormat = SimpleDateFormat(format, Locale.getDefault())
    // A null date gives 0L. A date that does not match the format makes parse throw
    // ParseException.
    return date?.let { dateFormat.parse(it)?.time } ?: 0L
}

fun getAmountLengths(amount: Double): Pair<Int, Int> {
    // Returns the digit count of the truncated integer part and the length of the grouped
    // two-decimal form. For example, 1234.5 gives 4 and 8 ("1,234.50") in a locale that groups
    // with commas.
    val amountStr = amount.toInt().toString().length
    val newAmountStr = String.format("%,.2f", amount).length
    return amountStr to newAmountStr
}

fun List<PaymentItem>?.clonePaymentItems(): List<PaymentItem>? {
    return this?.map { it.clonePaymentItem() }
}

fun List<PaymentItem>.filterByAllowedMethods(
    allowedPaymentMethods: AllowedPaymentMethods?
): List<PaymentItem> {
    // A null allowance keeps every item. Otherwise an item stays only if its own kind is
    // explicitly allowed, and item types not listed in the when are dropped.
    if (allowedPaymentMethods == null) return this
    return filter { item ->
        when (item) {
            is AccountItem ->
                allowedPaymentMethods.attachedAccount?.contains(item.guid) == true

            is CardItem ->
                allowedPaymentMethods.attachedCard?.contains(item.id) == true

            is Balance ->
                allowedPaymentMethods.balance == true

            is WalletXBalance ->
                allowedPaymentMethods.walletX == true

            is FastExBalance ->
                allowedPaymentMethods.fastex == true

            else -> false
        }
    }
}

fun FragmentActivity.buildWidgetUrl(
    cwConversation: String?,
    websiteToken: String
): String {
    val language = getLanguage()

    // A null or empty conversation id leaves the parameter out entirely instead of sending an
    // empty value.
    val conversation = cwConversation
        ?.takeIf { it.isNotEmpty() }
        ?.let { "cw_conversation=$it&" }
        ?: ""

    return "https://app.hoory.com/widget?" +
            conversation +
            "website_token=$websiteToken&" +
            "locale=$language"
}

fun String.isHtmlTag(): Boolean =
    this.startsWith("<") && this.contains("</") && this.endsWith(">")

fun Boolean?.orFalse(): Boolean = this ?: false
fun Double?.orZero(): Double = this ?: 0.0
/**
 * Wraps each key as inputs[key]. A null map gives an empty map.
 */
fun Map<String, String>?.toInputsMap(): Map<String, String> =
    this?.entries?.associate { (key, value) -> "inputs[$key]" to value } ?: LinkedHashMap<String, String>()


fun Double.roundUpToTen(): Double {
    // Rounds up to a multiple of ten: 41.0 becomes 50.0, 40.0 stays 40.0, and -41.0 becomes -40.0.
    // The Int conversion limits results to about ±21 billion.
    return ceil(this / 10).toInt() * 10.0
}

fun Int?.orZeroAsDouble(): Double {
    // Null becomes 0.0 through orZero.
    return this?.toDouble().orZero()
}

fun Number?.toDoubleOrZero(): Double {
    return this?.toDouble().orZero()
}
