/*
 * Holds the state for refilling an account: it bounds the amount using the shared config and the
 * selected payment item, and sends a refill request built from the account and that item. Progress
 * is reported through connectionStatus.
 */
package app.banking.refill

import app.base.LoadState
import app.core.AppState
import app.repository.BankingRepository
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.request.RefillAccountReqBody
import com.ixmetix.fast_and_shift.data.model.response.AccountItem
import kotlinx.coroutines.Job
import payment.summary.PaymentViewModel

class RefillAmountViewModel(
    private val bankingRepo: BankingRepository,
    val accountItem: AccountItem?
) : PaymentViewModel() {

    /**
     * This reads the config on every call, so config changes take effect at once. A FastEx item
     * ignores the config and always uses ftMinAmountAmd.
     */
    override fun getMinimumAmount(): Double = when (selectedItem?.itemType()) {
        PayItemType.FastEx -> ftMinAmountAmd
        else -> AppState.config?.topup?.minAmount ?: super.getMinimumAmount()
    }

    /**
     * Unlike the minimum, this is fixed when the object is built, so later config changes do not
     * alter it.
     */
    private val maximumAmount: Double = AppState.config?.topup?.maxAmount ?: super.getMaximumAmount()

    override fun getMaximumAmount(): Double = maximumAmount

    val flow = bankingRepo.refillFlow()

    private var amount: Double? = null
    private var commission: Double? = null

    fun setAmountAndCommission(amount: Double?, commission: Double?) {
        this.amount = amount
        this.commission = commission
    }

    /**
     * Complete is posted only after refillAccount returns. A missing account or selection is sent
     * in the body as null.
     */
    fun requestRefill(c: Double): Job = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        val refillReqBody = RefillAccountReqBody(
            amount = c,
            accountGuid = accountItem?.guid,
            paymentMethod = selectedItem?.itemType()?.paymentMethod,
            paymentMethodId = selectedItem?.id()
        )
        bankingRepo.refillAccount(refillReqBody)
        connectionStatus.postValue(LoadState.Complete)
    }
}
