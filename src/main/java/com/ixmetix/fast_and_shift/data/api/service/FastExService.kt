/*
 * Declares the Retrofit endpoints for a wallet: creating, reading, attaching and detaching it,
 * reading its balance and history, and moving money into it. Each method is a suspend call that
 * returns the raw Retrofit Response. An HTTP error therefore arrives as a non-successful Response
 * rather than an exception, and callers must check it before they unwrap the AppResponse body. The
 * paths have no leading slash, so they resolve under the base URL of whichever Retrofit instance
 * builds this interface.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.AttachFastexAccountBody
import com.ixmetix.fast_and_shift.data.model.request.AttachedAccountRequest
import com.ixmetix.fast_and_shift.data.model.request.AttachedCardRequest
import com.ixmetix.fast_and_shift.data.model.request.BalanceRequest
import com.ixmetix.fast_and_shift.data.model.response.FastExBalance
import com.ixmetix.fast_and_shift.data.model.response.FastExHistoryResponse
import com.ixmetix.fast_and_shift.data.model.response.FastExResponse
import com.ixmetix.fast_and_shift.data.model.response.FillAccountResponse
import com.ixmetix.fast_and_shift.data.model.response.Message
import com.ixmetix.fast_and_shift.data.model.response.TopUpResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FastExService {
    @POST("ft-wallet/create")
    suspend fun create(): Response<AppResponse<FastExResponse>>

    @GET(value = "ft-wallet/get")
    suspend fun getWallet(): Response<AppResponse<FastExResponse>>

    @POST("ft-wallet/attach")
    suspend fun attach(@Body body: AttachFastexAccountBody): Response<AppResponse<FastExResponse>>

    @GET("ft-wallet/balance")
    suspend fun getBalance(): Response<AppResponse<FastExBalance>>

    @POST("ft-wallet/detach")
    suspend fun detach(): Response<AppResponse<Message>>

    @POST("ft-wallet/topup/attached-card")
    suspend fun topupByCard(
        @Body attachedCardRequest: AttachedCardRequest
    ): Response<AppResponse<List<TopUpResponse>>>

    @POST("ft-wallet/topup/account")
    suspend fun topupByAccount(
        @Body attachedAccountRequest: AttachedAccountRequest
    ): Response<AppResponse<FillAccountResponse>>


    /**
     * Unlike its neighbours, this path sits outside the ft-wallet prefix. Its payload is typed
     * Any, so callers get no typed result.
     */
    @POST("topup/ft-wallet")
    suspend fun topUpByFastex(
        @Body attachedAccountRequest: BalanceRequest
    ):Response<AppResponse<Any>>

    @POST("ft-wallet/topup/balance")
    suspend fun topupByBalance(
        @Body attachedAccountRequest: BalanceRequest
    ): Response<AppResponse<TopUpResponse>>

    /**
     * Retrofit drops a null size or page from the query string, so passing null sends the request
     * without that parameter.
     */
    @GET("ft-wallet/transactions")
    suspend fun getHistory(
        @Query("size") size: Int?,
        @Query("page") page: Int?
    ): Response<AppResponse<FastExHistoryResponse>>



}
