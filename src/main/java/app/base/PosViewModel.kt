/*
 * Exposes the repository's order, payment, error and message flows and runs repository calls in IO
 * coroutines, posting Loading before each call and Complete after.
 */
package app.base

import app.repository.PosRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError

open class PosViewModel(
    private val posRepo: PosRepository
) : BaseViewModel(){
    val cardsFlow = posRepo.orderFlow
    val ordersFlow = posRepo.waitingOrderFlow
    val errorFlow5 = posRepo.errorFlow
    val messageFlow = posRepo.messageFlow
    val successFlow = posRepo.paymentFlow
    /**
     * Posts Complete before delegating, so the load status does not stay on Loading when an error
     * is handled.
     */
    override fun handleError(appError: AppError) {
        connectionStatus.postValue(LoadState.Complete)
        super.handleError(appError)
    }

    private fun fetchByGuid(guid: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        posRepo.fetchOrder(guid)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun fetchAll() = launchInIO(false) {
        connectionStatus.postValue(LoadState.Loading)
        posRepo.load()
        connectionStatus.postValue(LoadState.Complete)
    }

    /**
     * A guid fetches that single order; null loads everything.
     */
    fun load(guid: String?) {
        if (guid != null) {
            fetchByGuid(guid)
        } else {
            fetchAll()
        }
    }

    /**
     * Posts Loading, opens the order with optional details through the repository, then posts
     * Complete.
     */
    fun fetchWithDetails(guid: String, details: String?) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        posRepo.openOrder(guid, details)
        connectionStatus.postValue(LoadState.Complete)
    }

    /**
     * Despite its name, this asks the repository to reject the given order.
     */
    fun loadOrder(orderGuid: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        posRepo.rejectOrder(orderGuid)
        connectionStatus.postValue(LoadState.Complete)
    }
}
