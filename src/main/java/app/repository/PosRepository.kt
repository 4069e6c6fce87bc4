package app.repository

import app.api.VPosRepository
import com.ixmetix.fast_and_shift.data.model.response.Message
import com.ixmetix.fast_and_shift.data.model.response.RequestVPosRequestBody
import com.ixmetix.fast_and_shift.data.model.response.ResponseVPosOrder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State of the online-shop (vPOS) orders: the order waiting for the user's confirmation, one order
 * looked up by its guid (alone, or with the page to return to after paying it, as a pay-order
 * link brings it), the answer to declining one, and the outcome of paying or processing one. An
 * answer to paying or processing without data counts as an error.
 */
class PosRepository(private val api: VPosRepository) {
    private val waiting = MutableStateFlow<ResponseVPosOrder?>(null)
    val waitingOrderFlow = waiting.asStateFlow()

    private val results = MutableSharedFlow<ResponseVPosOrder?>()
    val resultFlow = results.asSharedFlow()

    private val errors = MutableSharedFlow<Unit>()
    val errorFlow = errors.asSharedFlow()

    private val orders = MutableSharedFlow<ResponseVPosOrder?>()
    val orderFlow = orders.asSharedFlow()

    private val payments = MutableSharedFlow<Pair<ResponseVPosOrder?, String?>>()
    val paymentFlow = payments.asSharedFlow()

    private val messages = MutableSharedFlow<Message?>()
    val messageFlow = messages.asSharedFlow()

    /** Loads the last order that waits for the user. */
    suspend fun load() {
        waiting.value = api.fetchLastWaitingVPos().data
    }

    /** Loads the waiting order [orderGuid]. */
    suspend fun fetchOrder(orderGuid: String) {
        orders.emit(api.fetchWaitingVPos(orderGuid).data)
    }

    /** Loads the waiting order [orderGuid] to pay it, with the page to return to afterwards. */
    suspend fun openOrder(orderGuid: String, redirectUrl: String?) {
        payments.emit(api.fetchWaitingVPos(orderGuid).data to redirectUrl)
    }

    /** Declines the order [orderGuid]. */
    suspend fun rejectOrder(orderGuid: String) {
        messages.emit(api.rejectOrderVPos(orderGuid).data)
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
