/*
 * Keeps the state of one provider check and its payment: the check result, which of its grouped
 * items are selected, and the running totals. setItemSelected changes an item's flag, and
 * recalculateTotals then publishes the pair (amount without fees, fees) to totalsFlow.
 * confirmPayment reads that pair and the selected items' payment values to build the PayRequest.
 * Each network call runs through launchInIO and sets connectionStatus to a loading state before
 * the repository call and to Complete after it. The results are not returned directly; they arrive
 * on the repository flows that this class exposes.
 */
package app.payment

import app.base.LoadState
import app.constants.Currency
import app.repository.CarsRepository
import app.repository.HistoryRepository
import app.core2.toParams
import repository.ProvidersRepository
import app.repository.TransactionRepository
import com.ixmetix.fast_and_shift.data.model.request.PayRequest
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import payment.summary.PaymentViewModel

class PaymentCheckViewModel(
    private val certNumber: String?,
    vehicleNumber: String?,
    private var checkResult: CheckResult?,
    private val providersRepo: ProvidersRepository,
    private val checkRepo: TransactionRepository,
    private val historyRepo: HistoryRepository,
    private val carsRepo: CarsRepository
) : PaymentViewModel() {

    private val historyFlow = historyRepo.exportEvents
    private val providersFlow = providersRepo.payResultFlow
    val carsFlow = carsRepo.scrCheckResult
    val currency = Currency.Amd
    val checkFlow = checkRepo.serviceCheckFlow
    private val eventsFlowMutable = MutableSharedFlow<Unit>()
    val eventsFlow = eventsFlowMutable.asSharedFlow()
    // first: amount of the selected items without fees, second: their fees
    private val totalsMutable = MutableStateFlow(Pair(0.0, 0.0))
    val totalsFlow = totalsMutable.asStateFlow()

    /**
     * Insertion order is kept, and a null number still stays as an entry. The cast exposes the map
     * as read-only.
     */
    private val filterParams = linkedMapOf<String, String?>().apply {
        this["filter_params[cert_num]"] = certNumber
        this["filter_params[vehicle_number]"] = vehicleNumber
    } as Map<String, String?>

    fun getFilterParams() = filterParams
    fun getProvidersFlow() = providersFlow

    fun getHistoryFlow() = historyFlow

    fun getTotalsState() = totalsFlow

    /**
     * The fee-free amount plus the fees, so (480.0, 20.0) gives 500.0.
     */
    fun getTotal2() = totalsFlow.value.first + totalsFlow.value.second

    /**
     * "amount" excludes fees. "payment" holds one entry per selected item in list order, or an
     * empty list when there is no check result.
     */
    private fun buildPaymentParams(paymentConfirmed: Boolean) = mapOf(
        "amount" to totalsFlow.value.first,
        "payment" to (checkResult?.groupData?.items
            ?.filter { it?.isSelected == true }
            ?.map { item -> item?.payment } ?: emptyList()),
        "payment_confirmed" to paymentConfirmed
    )

    /**
     * Both the provider id and the check log id are sent as strings.
     */
    private fun buildPayRequest(params: Map<String, Any>) = PayRequest(
        checkResult?.provider?.id.toString(),
        checkResult?.checkLogId.toString(),
        selectedItem?.itemType()?.paymentMethod,
        selectedItem?.id(),
        params
    )

    private fun submitPayment(params: Map<String, Any>) {
        val request = buildPayRequest(params)
        launchPayment(request)
    }

    private fun launchPayment(request: PayRequest) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        providersRepo.pay(request)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun loadHistory(id: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        historyRepo.downloadExport(id)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun launchCarsSearch() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        carsRepo.reCheckScr(filterParams.toParams())
        connectionStatus.postValue(LoadState.Complete)
    }

    fun confirmPayment(isConfirmed: Boolean) {
        val map = buildPaymentParams(isConfirmed)
        // A payment is only submitted when the check result has a provider id.
        if (checkResult?.provider?.id != null && checkResult != null) submitPayment(map)
    }

    fun setItemSelected(pos: Int, isSelected: Boolean) {
        // pos must be a valid index into the grouped items, because get is called on it directly.
        checkResult?.groupData?.items?.get(pos)?.isSelected = isSelected
        recalculateTotals()
    }

    fun recalculateTotals() {
        var total1 = 0.0
        var fees = 0.0
        checkResult?.groupData?.items?.filter { it?.isSelected == true }?.forEach { item ->
            val fee = item?.fee ?: 0.0
            fees += fee
            // The fee is subtracted from each item's amount due: toPay 500 with fee 20 adds 480
            // here and 20 to fees.
            total1 += (item?.toPay ?: 0.0) - fee
        }
        totalsMutable.value = Pair(total1, fees)
    }

    fun getCheckResult() = checkResult

    /** Sets the amount to pay and its commission; the total, their sum, is the largest amount accepted. */
    fun setAmounts(amount: Double, commission: Double) = setRange(null, amount + commission)

    /**
     * Replacing the result does not recalculate the totals; they keep their old values until
     * recalculateTotals runs.
     */
    fun setCheckResult(result: CheckResult?) {
        checkResult = result
    }

    fun submitCheck(params: Map<String, Any?>) = launchInIO {
        // Without a provider id the coroutine returns before any connection state is posted.
        val providerId = checkResult?.provider?.id ?: return@launchInIO
        connectionStatus.postValue(LoadState.LoadingCancellable)
        checkRepo.checkService(providerId.toString(), params.toParams())
        connectionStatus.postValue(LoadState.Complete)
    }

    companion object
}
