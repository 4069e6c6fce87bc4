/*
 * Creates an order once, as soon as the view model is built, from the rentId given at
 * construction. It exposes the repository's message flow for the result. Each error goes both to
 * the base handling and to orderErrorFlow, so the view can react to it.
 */
package app.powerfull

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.LoadState
import app.repository.PowerFullRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.request.PowerFullCreateOrderBody
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PowerFullOrderViewModel constructor(private val rentId : String?, private val repo : PowerFullRepository) :BaseViewModel() {
    val stateFlow = repo.messagesFlow
    /**
     * Built with no replay, so an error emitted before anyone collects is not delivered to later
     * collectors.
     */
    val orderErrorFlow : MutableSharedFlow<AppError> = MutableSharedFlow();
    init {
        createOrder()
    }
    override fun handleError(appError: AppError) {
        super.handleError(appError)
        connectionStatus.setValue(LoadState.Complete)
        // The emit runs in a coroutine because emit suspends and handleError does not.
        viewModelScope.launch {
            orderErrorFlow.emit(appError)
        }
    }
    private fun createOrder() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repo.createOrder(
            PowerFullCreateOrderBody(qrData = rentId)
        )
        connectionStatus.postValue(LoadState.Complete)
    }
}
