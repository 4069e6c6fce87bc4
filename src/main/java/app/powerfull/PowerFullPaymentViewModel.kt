/*
 * Drives payment for a PowerFull order. submitPayment builds a pay body from the order's rent and
 * cabinet ids and from the selected payment item, and loadHistory downloads an export on demand.
 * Both post Loading and Complete around the repository call and deliver their results through the
 * exposed flows. The order or the selected item may be null, and then null fields are sent.
 */
package app.powerfull

import app.constants.Currency
import app.base.LoadState
import app.repository.HistoryRepository
import app.repository.PowerFullRepository
import com.ixmetix.fast_and_shift.data.model.request.PowerFullPayBody
import com.ixmetix.fast_and_shift.data.model.response.AllowedPaymentMethods
import com.ixmetix.fast_and_shift.data.model.response.PowerFullOrder
import payment.summary.PaymentViewModel

class PowerFullPaymentViewModel constructor(
    val order: PowerFullOrder?,
    val allowedMethods: AllowedPaymentMethods?,
    private val repo : PowerFullRepository,
    private val historyRepo : HistoryRepository,
) :PaymentViewModel() {

    /**
     * Always Currency.Amd; nothing here reads a currency from the order.
     */
    val currency = Currency.Amd

    val repoFlow = repo.payResponsesFlow
    val historyFlow = historyRepo.exportEvents

    fun loadHistory(id:String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        historyRepo.downloadExport(id)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun submitPayment() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        // selectedItem comes from PaymentViewModel; with nothing selected, both paymentMethod and
        // paymentMethodId are null.
        repo.pay(
            PowerFullPayBody(
                rentId = order?.rentId,
                cabinetId = order?.cabinetId,
                paymentMethod = selectedItem?.itemType()?.paymentMethod,
                paymentMethodId = selectedItem?.id()
            )
        )
        connectionStatus.postValue(LoadState.Complete)
    }

    /** The order's amount and fee; their sum is the total to pay. */
    fun updateAmounts(amount: Double, fee: Double) = setRange(null, amount + fee)
}
