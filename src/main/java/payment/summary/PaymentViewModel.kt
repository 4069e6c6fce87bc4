package payment.summary

import app.base.BaseViewModel
import app.core.AppState
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.Types
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem

/**
 * The shared base of the payment screens' view models: the payment item the user pays with, and
 * the range an amount may take, whose upper end is the total to pay.
 */
abstract class PaymentViewModel : BaseViewModel() {

    /** The card, account or balance the payment is made from; null until one is chosen. */
    var selectedItem: PaymentItem? = null

    private var rangeMin: Double? = null
    private var rangeTotal: Double? = null

    /**
     * The smallest amount a FastEx wallet pays: the wallet's withdrawal minimum, in AMD at the
     * wallet's rate; zero while the user has no FastEx wallet.
     */
    val ftMinAmountAmd: Double
        get() = AppState.fastExResponse?.let {
            (it.ftWithdrawMinAmount ?: 0.0) * (it.balanceInfo?.ftRate ?: 1.0)
        } ?: 0.0

    /**
     * The field errors of a failed request's body ({"errors": {"amount": "…"}}), field name to
     * message; a field with a list of messages gives its first. Empty when the body holds none.
     */
    fun parseErrors(body: String): Map<String, String> {
        val type = Types.newParameterizedType(ErrorResponse::class.java, Map::class.java)
        val errors = try {
            JsonHelper.moshi.adapter<ErrorResponse<Map<String, Any?>>>(type).fromJson(body)?.errors
        } catch (e: Exception) {
            null
        }
        return errors.orEmpty().mapNotNull { (field, value) ->
            val message = (if (value is List<*>) value.firstOrNull() else value)?.toString()
            message?.let { field to it }
        }.toMap()
    }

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
}
