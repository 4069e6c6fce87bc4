/*
 * Wraps wallet API calls and republishes each result on its own shared flow. Callers start a
 * request with a suspend method, and collectors receive the outcome through the matching getter.
 * Each MutableSharedFlow is created with no replay, so a collector sees only results emitted after
 * it subscribes, and emit suspends until current subscribers take the value. Only findWallet
 * reports failures, through the error flow. The other requests emit nothing when the response has
 * no data.
 */
package app.repository

import com.ixmetix.fast_and_shift.data.api.getOrThrow
import com.ixmetix.fast_and_shift.data.exceptions.ApiJsonDataException
import com.ixmetix.fast_and_shift.data.model.request.FindWalletBody
import com.ixmetix.fast_and_shift.data.model.request.RequestFSWalletBody
import com.ixmetix.fast_and_shift.data.model.request.TransferPayBody
import com.ixmetix.fast_and_shift.data.model.response.FindWalletResponse
import com.ixmetix.fast_and_shift.data.model.response.RequestFSWalletResponse
import com.ixmetix.fast_and_shift.data.model.response.RequestWalletHistoryResponse
import com.ixmetix.fast_and_shift.data.model.response.TransferPayResponse
import com.ixmetix.fast_and_shift.data.model.response.TransferRequestWalletResponse

import app.api.WalletRepository as ApiWalletRepository

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class WalletRepository(
    private val api: ApiWalletRepository
) {
    private val findWalletEvents = MutableSharedFlow<FindWalletResponse?>()
    private val findWalletFlow = findWalletEvents.asSharedFlow()

    private val requestFSWalletEvents = MutableSharedFlow<RequestFSWalletResponse?>()
    private val requestFSWalletFlow = requestFSWalletEvents.asSharedFlow()

    private val walletHistoryEvents = MutableSharedFlow<RequestWalletHistoryResponse?>()
    private val walletHistoryFlow = walletHistoryEvents.asSharedFlow()

    /**
     * Carries no payload: a Unit emission only signals that a findWallet call failed with a JSON
     * data error.
     */
    private val errorEvents = MutableSharedFlow<Unit>()
    private val errorFlow = errorEvents.asSharedFlow()

    private val transferPayEvents = MutableSharedFlow<TransferPayResponse>()
    private val transferPayFlow = transferPayEvents.asSharedFlow()

    private val transferRequestEvents = MutableSharedFlow<TransferRequestWalletResponse?>()
    private val transferRequestFlow = transferRequestEvents.asSharedFlow()

    /**
     * Emits null so transfer-request collectors can clear what they hold. requestTransferWallet
     * never emits null, so this is the only source of null on that flow.
     */
    suspend fun refreshTransferRequest() {
        transferRequestEvents.emit(null)
    }

    suspend fun findWallet(body: FindWalletBody) {
        try {
            // Only ApiJsonDataException is caught here. Any other exception propagates to the
            // caller, and nothing is emitted on either flow.
            val response = api.findWallet(body).getOrThrow()
            findWalletEvents.emit(response)
        }catch (e: ApiJsonDataException) {
            // Data errors from the API are reported through the error flow
            errorEvents.emit(Unit)
        }
    }

    fun getFindWalletFlow() = findWalletFlow

    fun getWalletHistoryFlow() = walletHistoryFlow

    suspend fun requestTransferWallet(id: Int?) {
        // A null data field is dropped without emitting, so collectors keep their previous value
        // and the error flow is not triggered.
        val response = api.getTransferRequest(id).data
        if(response != null){
            transferRequestEvents.emit(response)
        }
    }

    fun getTransferRequestFlow() = transferRequestFlow

    fun getRequestFSWalletFlow() = requestFSWalletFlow

    suspend fun fetchWalletHistory(id: Int?, mustScroll: Boolean) {
        val response = api.getWalletRequestHistory(id).data
        if (response != null) {
            // The flag is written onto the response object before emitting, so collectors get it
            // together with the history data.
            response.mustScroll = mustScroll
            walletHistoryEvents.emit(response)
        }
    }

    fun getTransferPayFlow() = transferPayFlow

    fun getErrorFlow() = errorFlow

    suspend fun requestFSWallet(body: RequestFSWalletBody) {
        val response = api.requestWallet(body).data
        if(response != null){
            requestFSWalletEvents.emit(response)
        }
    }

    suspend fun transferPay(id: Int, body: TransferPayBody) {
        val response = api.transferPay(id, body).data
        if(response != null){
            // This flow's element type is non-nullable, so unlike most other flows it cannot carry
            // a null reset value.
            transferPayEvents.emit(response)
        }
    }

}
