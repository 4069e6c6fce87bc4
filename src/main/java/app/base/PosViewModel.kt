package app.base

import app.repository.PosRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError

open class PosViewModel(
    private val posRepo: PosRepository
) : BaseViewModel(){
    val cardsFlow = posRepo.d()
    val ordersFlow = posRepo.j()
    val errorFlow5 = posRepo.f()
    val messageFlow = posRepo.i()
    val successFlow = posRepo.h()
    /**
     * Marks loading complete before the base error handling so an error never leaves the status
     * stuck in Loading.
     */
    override fun handleError(appError: AppError) {
        connectionStatus.l(LoadState.Complete)
        super.handleError(appError)
    }

    private fun fetchByGuid(guid: String) = launchInIO {
        connectionStatus.l(LoadState.Loading)
        posRepo.k(guid)
        connectionStatus.l(LoadState.Complete)
    }

    /**
     * Unlike the other loads, this passes false to launchInIO.
     */
    fun fetchAll() = launchInIO(false) {
        connectionStatus.l(LoadState.Loading)
        posRepo.e()
        connectionStatus.l(LoadState.Complete)
    }

    /**
     * A null guid loads everything; a non-null guid loads only that item.
     */
    fun load(guid: String?) {
        if (guid != null) {
            fetchByGuid(guid)
        } else {
            fetchAll()
        }
    }

    fun fetchWithDetails(guid: String, details: String?) = launchInIO {
        connectionStatus.l(LoadState.Loading)
        posRepo.m(guid, details)
        connectionStatus.l(LoadState.Complete)
    }

    fun loadOrder(orderGuid: String) = launchInIO {
        connectionStatus.l(LoadState.Loading)
        posRepo.n(orderGuid)
        connectionStatus.l(LoadState.Complete)
    }
}
