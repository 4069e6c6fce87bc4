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

    val itemsFlow = carsRepository.searchedCars

    fun payItem(id: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        // Results arrive through itemsFlow.
        carsRepository.searchCars(id)
        connectionStatus.postValue(LoadState.Complete)
    }

    val statusFlow = carsRepository.fines
    fun payFines(toPayIds: List<String>) = launchInIO {
        // Both are null when nothing is selected; the request is sent anyway.
        val payMethod = selectedItem?.itemType()?.paymentMethod
        val payItemId = selectedItem?.paymentMethodId()
        val methodData = PayFinesRequest(toPayIds.map { it.toIntOrNull() }, payMethod, payItemId)
        connectionStatus.postValue(LoadState.Loading)
        carsRepository.payFines(methodData)
        connectionStatus.postValue(LoadState.Complete)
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
