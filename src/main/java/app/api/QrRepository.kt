/*
 * Exposes the QR and partner POS endpoints of RequestQrApiService as suspend functions. Each one
 * sends its single service call through the inherited execute, so every request gets the same
 * wrapping. No state is kept, so the functions can be called in any order.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.RequestQrApiService
import com.ixmetix.fast_and_shift.data.model.request.PosBody
import com.ixmetix.fast_and_shift.data.model.request.RequestQrBody
import com.ixmetix.fast_and_shift.data.model.request.TransferQrBody
import com.ixmetix.fast_and_shift.data.model.response.DiscountRequest
import com.ixmetix.fast_and_shift.data.model.response.PosPayRequestBody

class QrRepository(
    private val api: RequestQrApiService
) : ApiCallExecutor() {

    suspend fun calculateDiscount(body: DiscountRequest) =
        execute { api.calculateDiscountRequest(body) }

    suspend fun createQrRequest(body: RequestQrBody) =
        execute { api.makeQrRequest(body) }

    suspend fun fetchQrRequest(publicId: String) =
        execute { api.getQrRequest(publicId) }

    suspend fun fetchPosQrRequest(merchantId: String) =
        execute { api.getPosQrRequest(merchantId) }

    /**
     * Both publicId and the transfer body go to the service unchanged, as publicId does in
     * fetchQrRequest.
     */
    suspend fun makeQrPayment(publicId: String, body: TransferQrBody) =
        execute { api.makeQrPayment(publicId, body) }

    suspend fun partnerPosPay(body: PosPayRequestBody) =
        execute { api.partnerPosPay(body) }

    /**
     * partnerId and body are forwarded as given; the return type is whatever execute infers.
     */
    suspend fun partnerPosQrRequest(partnerId: String, body: PosBody) =
        execute { api.partnerPosQrRequest(partnerId, body) }

}
