package app.fines

import app.base.LoadState
import app.repository.CarsRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.PayFinesRequest
import payment.summary.PaymentViewModel

class AccountViewModel(
    private val carsRepository: CarsRepository
) : PaymentViewModel() {

    var fines: List<Any>? = null

    val itemsFlow = carsRepository.searchResultsSharedFlow

    fun payItem(id: String) = launchInIO {
        connectionStatus.value = LoadState.Loading
        // Results arrive through itemsFlow.
        carsRepository.searchCars(id)
        connectionStatus.value = LoadState.Complete
    }

    val statusFlow = carsRepository.payFinesSharedFlow
    fun payFines(toPayIds: List<String>) = launchInIO {
        // Both are null when nothing is selected; the request is sent anyway.
        val payMethod = selectedItem?.itemType()?.paymentMethod
        val payItemId = selectedItem?.paymentMethodId()
        val methodData = PayFinesRequest(toPayIds, payMethod, payItemId)
        connectionStatus.value = LoadState.Loading
        carsRepository.payFines(methodData)
        connectionStatus.value = LoadState.Complete
    }


    /**
     * A failed call skips the Complete assignment in the launched blocks, so the status is reset
     * here before delegating.
     */
    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete
        super.handleError(appError)
    }
}
