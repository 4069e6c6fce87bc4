/*
 * Exposes wallet, balance, account linking, history and top-up operations as suspend functions.
 * Each one forwards its arguments unchanged to a single FastExService call wrapped in the
 * inherited execute block. The repository keeps no state of its own, so each method's return type
 * is whatever execute produces for its call.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.FastExService
import com.ixmetix.fast_and_shift.data.model.request.AttachFastexAccountBody
import com.ixmetix.fast_and_shift.data.model.request.AttachedAccountRequest
import com.ixmetix.fast_and_shift.data.model.request.AttachedCardRequest
import com.ixmetix.fast_and_shift.data.model.request.BalanceRequest

/**
 * The service is passed in through the constructor, so a substitute implementation can be
 * supplied.
 */
class FastExRepository(private val api: FastExService): ApiCallExecutor() {
    suspend fun getWallet() = execute {
        api.getWallet()
    }
    suspend fun getBalance() = execute {
        api.getBalance()
    }
    suspend fun attachFastexAccount(
        body: AttachFastexAccountBody
    ) = execute {
        api.attach(body)
    }
    suspend fun detachAccount() = execute {
        api.detach()
    }
    suspend fun createAccount() = execute {
        api.create()
    }
    /**
     * page and size are passed through without checks, so any range rules are up to the service.
     */
    suspend fun getHistory(page: Int, size: Int) = execute {
        api.getHistory(page, size)
    }
    /**
     * topupByFastex and topupByBalance take the same BalanceRequest but call different service
     * methods.
     */
    suspend fun topupByFastex(request: BalanceRequest) = execute {
        api.topUpByFastex(request)
    }
    suspend fun topupByBalance(request: BalanceRequest) = execute {
        api.topupByBalance(request)
    }
    suspend fun topupByAccount(request: AttachedAccountRequest) = execute {
        api.topupByAccount(request)
    }
    suspend fun topupByCard(request: AttachedCardRequest) = execute {
        api.topupByCard(request)
    }
}
