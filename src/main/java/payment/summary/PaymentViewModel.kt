package payment.summary

import app.base.BaseViewModel
import app.core.AppState
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem

/**
 * The shared base of the payment screens' view models: the payment item the user pays with, and
 * the range an amount may take, whose upper end is the total to pay.
 */
abstract class PaymentViewModel : BaseViewModel() {

    /** The card, account or balance the payment is made from; null until one is chosen. */
    var selectedItem: PaymentItem? = null

    /** The smallest amount a FastEx item pays: FastEx's withdrawal minimum, zero before FastEx is loaded. */
    val ftMinAmountAmd: Double get() = AppState.fastExResponse?.ftWithdrawMinAmount ?: 0.0

    private var rangeMin: Double? = null
    private var rangeTotal: Double? = null

    /** The smallest amount accepted: the range's lower end, or zero before a range is set. */
    open fun getMinimumAmount(): Double = rangeMin ?: 0.0

    /** The largest amount accepted: the range's upper end, or no limit before a range is set. */
    open fun getMaximumAmount(): Double = rangeTotal ?: Double.MAX_VALUE

    /** The total to pay: the range's upper end, or zero before a range is set. */
    open fun getTotal(): Double = rangeTotal ?: 0.0

    /** Sets the range an amount may take; a null end leaves that end at its default. */
    fun setRange(min: Double?, total: Double?) {
        rangeMin = min
        rangeTotal = total
    }

    /**
     * The field errors of a failed request's body ({"errors": {"amount": "…"}}), field name to
     * message; a field with a list of messages gives its first. Empty when the body holds none.
     */
    fun parseErrors(body: String): Map<String, String> {
        val type = com.squareup.moshi.Types.newParameterizedType(
            com.ixmetix.fast_and_shift.data.api.ErrorResponse::class.java, Map::class.java
        )
        val errors = try {
            com.ixmetix.fast_and_shift.utils.helper.JsonHelper.moshi
                .adapter<com.ixmetix.fast_and_shift.data.api.ErrorResponse<Map<String, Any?>>>(type).fromJson(body)?.errors
        } catch (e: Exception) {
            null
        }
        return errors.orEmpty().mapNotNull { (field, value) ->
            val message = (if (value is List<*>) value.firstOrNull() else value)?.toString()
            message?.let { field to it }
        }.toMap()
    }
}
