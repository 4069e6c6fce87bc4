package app.repository

import app.api.VPosRepository
import com.ixmetix.fast_and_shift.data.model.response.RequestVPosRequestBody
import com.ixmetix.fast_and_shift.data.model.response.ResponseVPosOrder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State of the online-shop (vPOS) orders: the order waiting for the user's confirmation, and the
 * outcome of paying or processing one. An answer without data counts as an error.
 */
class PosRepository(private val api: VPosRepository) {
    private val waiting = MutableStateFlow<ResponseVPosOrder?>(null)
    val waitingOrderFlow = waiting.asStateFlow()

    private val results = MutableSharedFlow<ResponseVPosOrder?>()
    val resultFlow = results.asSharedFlow()

    private val errors = MutableSharedFlow<Unit>()
    val errorFlow = errors.asSharedFlow()

    /** Loads the last order that waits for the user. */
    suspend fun load() {
        waiting.value = api.fetchLastWaitingVPos().data
    }

    suspend fun requestVPosPayment(orderGuid: String, body: RequestVPosRequestBody) {
        emitResult(api.confirmOrderVPosBalance(orderGuid, body).data)
    }

    suspend fun getOrderStatus(orderGuid: String) {
        emitResult(api.processOrder(orderGuid).data)
    }

    private suspend fun emitResult(order: ResponseVPosOrder?) {
        if (order == null) errors.emit(Unit) else results.emit(order)
    }
}
