/*
 * Routes FS wallet lookups, wallet requests, their paged histories and transfer payments through
 * the injected service. Each call is wrapped in the inherited execute. All methods suspend, and
 * the class holds no state.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.RequestFSWalletApiService
import com.ixmetix.fast_and_shift.data.model.request.FindWalletBody
import com.ixmetix.fast_and_shift.data.model.request.RequestFSWalletBody
import com.ixmetix.fast_and_shift.data.model.request.TransferPayBody

class WalletRepository(
    private val api: RequestFSWalletApiService
) : ApiCallExecutor() {

    suspend fun findWallet(body: FindWalletBody) =
        execute { api.findFSWallet(body) }

    suspend fun requestWallet(body: RequestFSWalletBody) =
        execute { api.requestFSWallet(body) }

    /**
     * page may be null and is forwarded unchanged to the service.
     */
    suspend fun getWalletRequestHistory(page: Int?) =
        execute { api.getRequestWalletHistory(page) }

    suspend fun getTransferRequest(page: Int?) =
        execute { api.getTransferRequestWallet(page) }

    suspend fun transferPay(id: Int, body: TransferPayBody) =
        execute { api.transferPay(id, body) }
}
