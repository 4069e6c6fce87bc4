/*
 * Runs a repository search or fine payment in a coroutine and exposes the repository's flows for
 * the results. Each repository call is bracketed by Loading and then Complete on connectionStatus.
 * Payment reads the payment method chosen through the inherited selectedItem. Errors reset the
 * state to Complete before the parent class handles them.
 */
package app.fines

import app.base.LoadState
import app.repository.CarsRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.CarFinesModel
import com.ixmetix.fast_and_shift.data.model.response.PayFinesRequest
import app.constants.Currency
import payment.summary.PaymentViewModel

class AccountViewModel(
    private val carsRepository: CarsRepository
) : PaymentViewModel() {

    /**
     * Read by payTitle; while it is null or empty, the title is null.
     */
    var fines: List<CarFinesModel>? = null

    val itemsFlow = carsRepository.searchedCars

    fun payItem(id: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        carsRepository.searchCars(id)
        connectionStatus.postValue(LoadState.Complete)
    }

    val statusFlow = carsRepository.fines
    fun payFines(toPayIds: List<String>) = launchInIO {
        // Both values are null when no item is selected, and the request is still sent with them.
        val payMethod = selectedItem?.itemType()?.paymentMethod
        val payItemId = selectedItem?.paymentMethodId()
        // Ids that are not integers become null rather than being dropped, so ["12", "x"] gives
        // [12, null].
        val methodData = PayFinesRequest(toPayIds.map { it.toIntOrNull() }, payMethod, payItemId)
        connectionStatus.postValue(LoadState.Loading)
        carsRepository.payFines(methodData)
        connectionStatus.postValue(LoadState.Complete)
    }


    override fun handleError(appError: AppError) {
        // Ends the Loading state before the parent handles the error.
        connectionStatus.value = LoadState.Complete
        super.handleError(appError)
    }

    /** Fines are paid in drams. */
    fun currency() = Currency.Amd

    /** The success dialog's title: the provider the fines are paid to. */
    fun payTitle(): String? = fines?.firstOrNull()?.provider?.name

    /** The checked fines' sum and commission; their total is what is paid. */
    fun setTotals(total: Double, commission: Double) = setRange(null, total + commission)

    fun totalAmount(): Double = getTotal()
}
