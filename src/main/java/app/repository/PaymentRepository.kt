/*
 * Wraps two QrRepository clients and turns each call's response into an event on a shared flow.
 * Each suspend method calls one endpoint and, if the response's data is non-null, emits that data
 * to the matching flow; payPos emits only the data's message. A response with null data emits
 * nothing. Exceptions thrown by the clients are not caught here and reach the caller. Collectors
 * must already be subscribed to the public read-only flows when a method runs, or its result is
 * lost.
 */
package app.repository

import app.api.QrRepository
import com.ixmetix.fast_and_shift.data.model.request.PosBody
import com.ixmetix.fast_and_shift.data.model.request.RequestQrBody
import com.ixmetix.fast_and_shift.data.model.request.TransferQrBody
import com.ixmetix.fast_and_shift.data.model.response.DiscountRequest
import com.ixmetix.fast_and_shift.data.model.response.DiscountResponse
import com.ixmetix.fast_and_shift.data.model.response.PosPayRequestBody
import com.ixmetix.fast_and_shift.data.model.response.PosQrData
import com.ixmetix.fast_and_shift.data.model.response.QrData
import com.ixmetix.fast_and_shift.data.model.response.TransferPayResponse
import app.constants.WalletProvider
import app.constants.PaymentType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PaymentRepository(
    private val api: QrRepository,
    private val apiWithLongTimeout: QrRepository
) {

    /**
     * All flows use the default MutableSharedFlow settings of no replay and no buffer, so emit
     * suspends until every active collector takes the value, and a value emitted with no collector
     * is dropped.
     */
    private val _requestQrFlow =
        MutableSharedFlow<QrData>()
    val requestQrFlow: SharedFlow<QrData> = _requestQrFlow.asSharedFlow()

    private val _posQrFlow =
        MutableSharedFlow<PosQrData>()
    val posQrFlow: SharedFlow<PosQrData> = _posQrFlow.asSharedFlow()

    private val _qrFlow =
        MutableSharedFlow<QrData>()
    val qrFlow: SharedFlow<QrData> = _qrFlow.asSharedFlow()

    private val _transferFlow =
        MutableSharedFlow<TransferPayResponse>()
    val transferFlow: SharedFlow<TransferPayResponse> =
        _transferFlow.asSharedFlow()

    /**
     * Only payPos emits here, and it sends just the message field of its response data, not the
     * whole response.
     */
    private val _messageFlow =
        MutableSharedFlow<String?>()
    val messageFlow: SharedFlow<String?> =
        _messageFlow.asSharedFlow()

    private val _discountFlow =
        MutableSharedFlow<DiscountResponse>()
    val discountFlow: SharedFlow<DiscountResponse> =
        _discountFlow.asSharedFlow()

    suspend fun fetchDiscount(request: DiscountRequest) {
        val response = api.calculateDiscount(request)
        response.data?.let {
            _discountFlow.emit(it)
        }
    }

    /**
     * Emits to the same posQrFlow as requestPosQr, so a collector cannot tell which of the two
     * calls produced a value.
     */
    suspend fun fetchPosQrByCode(code: String) {
        val response = api.fetchPosQrRequest(code)
        response.data?.let {
            _posQrFlow.emit(it)
        }
    }

    /**
     * Both fetchQr and requestQr yield QrData, but on separate flows: fetchQr emits to qrFlow and
     * requestQr emits to requestQrFlow.
     */
    suspend fun fetchQr(code: String) {
        val response = api.fetchQrRequest(code)
        response.data?.let {
            _qrFlow.emit(it)
        }
    }

    suspend fun fetchTransfer(
        code: String,
        body: TransferQrBody
    ) {
        val response = api.makeQrPayment(code, body)
        response.data?.let {
            _transferFlow.emit(it)
        }
    }

    suspend fun requestQr(body: RequestQrBody) {
        val response = api.createQrRequest(body)
        response.data?.let {
            _requestQrFlow.emit(it)
        }
    }

    suspend fun payPos(body: PosPayRequestBody) {
        val response = api.partnerPosPay(body)
        response.data?.let {
            _messageFlow.emit(it.message)
        }
    }

    suspend fun requestPosQr(
        type: String,
        body: PosBody
    ) {
        // Idram requests go through the client with the longer timeout
        val repository = when (type) {
            // Only a type equal to WalletProvider.Idram.code uses apiWithLongTimeout; every other
            // type, including unknown ones, uses api.
            WalletProvider.Idram.code -> apiWithLongTimeout
            else -> api
        }
        // The same type string that picked the client is also sent to the endpoint.
        val response = repository.partnerPosQrRequest(type, body)
        response.data?.let {
            _posQrFlow.emit(it)
        }
    }
}
