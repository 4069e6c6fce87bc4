/*
 * Wraps wallet API calls so that each suspend method sends one request and publishes the
 * response's data on its own shared flow instead of returning it. Every flow is created with no
 * replay and no buffer. A result emitted while nothing collects is lost, and emit waits until
 * every active collector has received it. Apart from createWallet, every method emits even when
 * the data is null.
 */
package app.repository

import app.api.WalletApiRepository
import com.ixmetix.fast_and_shift.data.model.request.AttachedAccountRequest
import com.ixmetix.fast_and_shift.data.model.request.AttachedCardRequest
import com.ixmetix.fast_and_shift.data.model.request.BalanceRequest
import com.ixmetix.fast_and_shift.data.model.request.RequestFSWalletBody
import com.ixmetix.fast_and_shift.data.model.request.WalletXCreateReqBody
import com.ixmetix.fast_and_shift.data.model.response.FillAccountResponse
import com.ixmetix.fast_and_shift.data.model.response.TopUpResponse
import com.ixmetix.fast_and_shift.data.model.response.WalletXResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class WalletXRepository(
    private val walletXService: WalletApiRepository
) {
    companion object

    /**
     * Carries getWallet's data as an untyped value, so collectors must cast it themselves.
     */
    private val _getWalletXFlow = MutableSharedFlow<Any?>()
    val getWalletXFlow = _getWalletXFlow.asSharedFlow()

    // Emits the created wallet together with the key passed by the caller
    private val _createWalletXFlow = MutableSharedFlow<Pair<WalletXResponse?, String>>()
    val createWalletXFlow = _createWalletXFlow.asSharedFlow()

    private val _migrateWalletXFlow = MutableSharedFlow<Pair<Any?, String>>()
    val migrateWalletXFlow = _migrateWalletXFlow.asSharedFlow()

    private val _fillWalletXCardFlow = MutableSharedFlow<List<TopUpResponse>?>()
    val fillWalletXCardFlow = _fillWalletXCardFlow.asSharedFlow()

    private val _fillWalletXAccountFlow = MutableSharedFlow<FillAccountResponse?>()
    val fillWalletXAccountFlow = _fillWalletXAccountFlow.asSharedFlow()

    private val _fillWalletXBalanceFlow = MutableSharedFlow<TopUpResponse?>()
    val fillWalletXBalanceFlow = _fillWalletXBalanceFlow.asSharedFlow()

    private val _fillFSWalletFlow = MutableSharedFlow<Any?>()
    val fillFSWalletFlow = _fillFSWalletFlow.asSharedFlow()

    suspend fun createWallet(params: WalletXCreateReqBody, walletApiKey: String) {
        val response = walletXService.createWallet(body = params)
        // This is the only method that skips emitting on null data, so collectors of
        // createWalletXFlow get no event when creation returns nothing.
        if (response.data != null) {
            _createWalletXFlow.emit(
                Pair(
                    response.data,
                    walletApiKey
                )
            )
        }
    }

    suspend fun getWallet() {
        val response = walletXService.getWallet()

        _getWalletXFlow.emit(response.data)
    }

    /**
     * The key is never sent to the API. It is only echoed back in the emitted pair beside the
     * data, which may be null.
     */
    suspend fun migrateWallet(params: WalletXCreateReqBody, walletApiKey: String) {
        val response = walletXService.migrateWallet(body = params)

        _migrateWalletXFlow.emit(Pair(response.data, walletApiKey))
    }

    suspend fun fillWalletXByAccount(params: AttachedAccountRequest) {
        val response = walletXService.fillWalletByAccount(request = params)

        _fillWalletXAccountFlow.emit(response.data)
    }

    /**
     * Calls the balance endpoint and emits on fillWalletXBalanceFlow, not on fillFSWalletFlow.
     * That flow is fed only by topUpWallet.
     */
    suspend fun fillFSWallet(params: BalanceRequest) {
        val response = walletXService.fillWalletByBalance(request = params)

        _fillWalletXBalanceFlow.emit(response.data)
    }

    suspend fun fillWalletXByCard(params: AttachedCardRequest) {
        val response = walletXService.fillWalletByCard(request = params)

        // Emits the nullable list of top-up results as returned, including null.
        _fillWalletXCardFlow.emit(response.data)
    }

    suspend fun topUpWallet(params: RequestFSWalletBody) {
        val response = walletXService.topUpWallet(body = params)

        _fillFSWalletFlow.emit(response.data)
    }
}
