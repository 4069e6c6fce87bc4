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
