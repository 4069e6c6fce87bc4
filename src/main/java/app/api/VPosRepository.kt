/*
 * Wraps the RequestVPosApiService calls for waiting VPos orders in suspend functions, each sending
 * one service call through the inherited execute and keeping no state.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.RequestVPosApiService
import com.ixmetix.fast_and_shift.data.model.response.RequestVPosRequestBody

class VPosRepository(
    private val api: RequestVPosApiService,
) : ApiCallExecutor() {

    suspend fun fetchWaitingVPos(merchantId: String) =
        execute { api.getWaitingVPos(merchantId) }

    /**
     * Unlike fetchWaitingVPos, this takes no merchant id, so the service call has no arguments.
     */
    suspend fun fetchLastWaitingVPos() =
        execute { api.getLastWaitingVPos() }

    suspend fun confirmOrderVPosBalance(orderId: String, body: RequestVPosRequestBody) =
        execute { api.confirmOrderVPosBalance(orderId, body) }

    suspend fun rejectOrderVPos(orderId: String) =
        execute { api.rejectOrderVPos(orderId) }

    suspend fun processOrder(orderId: String) =
        execute { api.processOrder(orderId) }

}
