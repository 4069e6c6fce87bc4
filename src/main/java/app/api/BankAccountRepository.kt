/*
 * Exposes bank-account operations as suspend functions, each forwarding its arguments to a single
 * BankAccountApiService call wrapped in the execute block inherited from ApiCallExecutor, so every
 * call gets the same handling from execute. The class holds no state beyond the injected service,
 * and no method requires another to have been called first.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.BankAccountApiService
import com.ixmetix.fast_and_shift.data.model.request.AttachAccountRequest
import com.ixmetix.fast_and_shift.data.model.request.AttachedAccountRequest
import com.ixmetix.fast_and_shift.data.model.request.RefillAccountReqBody
import com.ixmetix.fast_and_shift.data.model.request.RefillBetweenAccountsRequest

class BankAccountRepository(private val api: BankAccountApiService) : ApiCallExecutor() {
    suspend fun transferBetweenAccounts(request: RefillBetweenAccountsRequest) =
        execute { api.transferBetweenAccounts(request) }

    suspend fun getBanks() = execute { api.getBanks() }

    suspend fun getAccountList(id: Int) = execute { api.getAccountList(id) }

    suspend fun refillAccount(body: RefillAccountReqBody) =
        execute { api.refillAccount(body) }

    /**
     * The two account ids and the amount are passed to the service as strings, unchanged; nothing
     * is parsed or checked here.
     */
    suspend fun getTransferBetweenAccountsFee(
        sourceAccountId: String,
        targetAccountId: String,
        amount: String
    ) = execute {
        api.getTransferBetweenAccountsFee(
            sourceAccountId,
            targetAccountId,
            amount
        )
    }

    /**
     * attachAccount and createAccount both wrap the IBAN in an AttachAccountRequest body, while
     * the two detach calls send the bare IBAN string.
     */
    suspend fun attachAccount(iban: String) =
        execute { api.attachAccountAsync(AttachAccountRequest(iban)) }

    suspend fun detachAccount(iban: String) =
        execute { api.detachAccountAsync(iban) }

    suspend fun createAccount(iban: String) =
        execute { api.createAccountAsync(AttachAccountRequest(iban)) }

    suspend fun detachEvocaAccount(iban: String) =
        execute { api.detachEvocaAccountAsync(iban) }

    suspend fun createCustomer() = execute { api.createCustomerAsync() }

    suspend fun topUpByAccount(body: AttachedAccountRequest) =
        execute { api.topUpByAccount(body) }
}
