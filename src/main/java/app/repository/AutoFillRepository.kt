/*
 * Wraps FastExRepository calls and republishes their results through paired shared flows, so a
 * caller starts a fetch with a suspend method and observes the outcome by collecting the matching
 * public flow. Account calls also write the parsed FastExResponse into AppState.fastExResponse,
 * the one piece of state shared outside this class. Each private MutableSharedFlow has no replay
 * or buffer, so emit suspends until current collectors take the value, and a value emitted with no
 * collector is dropped. Collectors must therefore subscribe before the fetch starts.
 */
package app.repository

import app.core.AppState
import app.api.FastExRepository
import app.history4.FastexHistoryPagingSource

import com.ixmetix.fast_and_shift.data.model.request.AttachFastexAccountBody
import com.ixmetix.fast_and_shift.data.model.request.AttachedAccountRequest
import com.ixmetix.fast_and_shift.data.model.request.AttachedCardRequest
import com.ixmetix.fast_and_shift.data.model.request.BalanceRequest
import com.ixmetix.fast_and_shift.data.model.response.FastExResponse
import com.ixmetix.fast_and_shift.data.model.response.Message

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AutoFillRepository(private val apiService: FastExRepository) {

    /**
     * Carries wallet results from fetchBalance, where null means no usable balance.
     */
    private val fastExFlow = MutableSharedFlow<Any?>()
    val fastExSharedFlow = fastExFlow.asSharedFlow()

    private val fastExRefreshFlow = MutableSharedFlow<Any?>()
    val fastExRefreshSharedFlow = fastExRefreshFlow.asSharedFlow()

    private val attachResultFlow = MutableSharedFlow<Any?>()
    val attachResultSharedFlow = attachResultFlow.asSharedFlow()

    private val messageFlow = MutableSharedFlow<Any?>()
    val messageSharedFlow = messageFlow.asSharedFlow()

    private val cardFlow = MutableSharedFlow<Any?>()
    val cardSharedFlow = cardFlow.asSharedFlow()

    private val accountFlow = MutableSharedFlow<Any?>()
    val accountSharedFlow = accountFlow.asSharedFlow()

    private val balanceFlow = MutableSharedFlow<Any?>()
    val balanceSharedFlow = balanceFlow.asSharedFlow()

    private val linkFlow = MutableSharedFlow<Any?>()
    val linkSharedFlow = linkFlow.asSharedFlow()

    suspend fun fetchFastEx() {
        // The cast accepts null data but throws ClassCastException when data holds another type;
        // AppState is overwritten even with null, yet only a non-null response reaches the refresh
        // flow.
        val response = apiService.createAccount().data as FastExResponse?
        AppState.fastExResponse = response

        if (response != null) {
            fastExRefreshFlow.emit(response)
        }
    }

    suspend fun attachFastexAccount(login: String, password: String, token: String) {
        val body = AttachFastexAccountBody(login, password, token)
        val response = apiService.attachFastexAccount(body).data as FastExResponse?
        AppState.fastExResponse = response

        // Like fetchFastEx, a null result clears AppState but emits nothing, so attach-result
        // collectors see only non-null responses.
        response?.let {
            attachResultFlow.emit(it)
        }
    }

    suspend fun fetchBalance() {
        val data = apiService.getWallet().data as FastExResponse?
        if (data == null) {
            emitFastExResponse(null)
        } else if (data.balanceInfo != null) {
            emitFastExResponse(data)
        } else {
            emitFastExResponse(null)
        }
    }

    private suspend fun emitFastExResponse(response: FastExResponse?) {
        AppState.fastExResponse = response
        fastExFlow.emit(response)
    }

    suspend fun fetchMessage() {
        val response = apiService.detachAccount().data as Message?
        if (response != null) {
            messageFlow.emit(response)
        }
    }

    suspend fun attachCard(request: AttachedCardRequest) {
        // Unlike the fetch methods, the top-up results are emitted untyped and unfiltered, so
        // collectors may receive null and must cast the value themselves.
        val result = apiService.topupByCard(request).data
        cardFlow.emit(result)
    }

    suspend fun attachAccount(request: AttachedAccountRequest) {
        val result = apiService.topupByAccount(request).data
        accountFlow.emit(result)
    }

    suspend fun fetchBalanceInfo(request: BalanceRequest) {
        val result = apiService.topupByBalance(request).data
        balanceFlow.emit(result)
    }

    suspend fun fetchLinkStatus(request: BalanceRequest) {
        val result = apiService.topupByFastex(request).data
        linkFlow.emit(result)
    }

    // Resets every flow except the attach-result and message flows by emitting null.
    suspend fun refreshAll() {
        fastExFlow.emit(null)
        fastExRefreshFlow.emit(null)
        cardFlow.emit(null)
        accountFlow.emit(null)
        balanceFlow.emit(null)
        linkFlow.emit(null)
    }

    /**
     * Returns a new paging source on each call, since a PagingSource cannot be reused after
     * invalidation; all instances share this apiService.
     */
    fun createRepository(): FastexHistoryPagingSource {
        return FastexHistoryPagingSource(apiService)
    }
}
