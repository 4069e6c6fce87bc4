/*
 * Retrofit endpoints for bank accounts: listing accounts and supported banks, attaching, creating
 * or detaching an account, refilling, quoting a fee for a transfer between accounts, making that
 * transfer, and topping up from an account. Every method suspends and returns Response around an
 * AppResponse envelope, so non-2xx statuses do not throw.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.AttachAccountRequest
import com.ixmetix.fast_and_shift.data.model.request.AttachedAccountRequest
import com.ixmetix.fast_and_shift.data.model.request.RefillAccountReqBody
import com.ixmetix.fast_and_shift.data.model.request.RefillBetweenAccountsRequest
import com.ixmetix.fast_and_shift.data.model.response.AccountListResponse
import com.ixmetix.fast_and_shift.data.model.response.AddAccountResponse
import com.ixmetix.fast_and_shift.data.model.response.BanksResponse
import com.ixmetix.fast_and_shift.data.model.response.DeleteAccountResponse
import com.ixmetix.fast_and_shift.data.model.response.FeeResponse
import com.ixmetix.fast_and_shift.data.model.response.FillAccountResponse
import com.ixmetix.fast_and_shift.data.model.response.RefillAccountResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BankAccountApiService {

    /**
     * The Int is sent in decimal, so a value of 1 produces account/list?refresh_balance=1.
     */
    @GET("account/list")
    suspend fun getAccountList(@Query("refresh_balance") refreshBalance: Int): Response<AppResponse<AccountListResponse>>

    @GET("account/banks")
    suspend fun getBanks(): Response<AppResponse<List<BanksResponse>>>

    @POST("account/attach")
    suspend fun attachAccountAsync(
        @Body body: AttachAccountRequest
    ): Response<AppResponse<AddAccountResponse>>

    /**
     * Posts the same AttachAccountRequest body as attachAccountAsync, but to a different path, and
     * gets the same AddAccountResponse type back.
     */
    @POST("account/create")
    suspend fun createAccountAsync(
        @Body body: AttachAccountRequest
    ): Response<AppResponse<AddAccountResponse>>

    @POST("account/create-customer")
    suspend fun createCustomerAsync(
    ): Response<AppResponse<AddAccountResponse>>

    /**
     * Both detach methods hit this path and differ only in how the payload is typed. Retrofit
     * throws IllegalArgumentException if the nullable guid is null, and URL-encodes it otherwise.
     */
    @POST("account/detach/{guid}")
    suspend fun detachAccountAsync(
        @Path("guid") id: String?
    ): Response<AppResponse<DeleteAccountResponse>>

    @POST("account/detach/{guid}")
    suspend fun detachEvocaAccountAsync(
        @Path("guid") id: String?
    ): Response<AppResponse<Any>>

    @POST("account/refill")
    suspend fun refillAccount(
        @Body body: RefillAccountReqBody
    ): Response<AppResponse<RefillAccountResponse>>

    /**
     * A null refillId drops refill_id from the query. The amount goes as given, so "1500" becomes
     * amount=1500.
     */
    @GET("refill/between/accounts/calculate-fee")
    suspend fun getTransferBetweenAccountsFee(
        @Query("amount") amount: String,
        @Query("refill_type") refillType: String,
        @Query("refill_id") refillId: String?
    ): Response<AppResponse<FeeResponse>>

    @POST("refill/between/accounts")
    suspend fun transferBetweenAccounts(
        @Body body: RefillBetweenAccountsRequest
    ): Response<AppResponse<RefillAccountResponse>>

    @POST("topup/account")
    suspend fun topUpByAccount(
        @Body body: AttachedAccountRequest
    ): Response<AppResponse<FillAccountResponse>>


}
