/*
 * Declares the wallet transfer-request flow: find a wallet, request a transfer, page through past
 * requests, fetch one request and pay it by id.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.FindWalletBody
import com.ixmetix.fast_and_shift.data.model.request.RequestFSWalletBody
import com.ixmetix.fast_and_shift.data.model.request.TransferPayBody
import com.ixmetix.fast_and_shift.data.model.response.FindWalletResponse
import com.ixmetix.fast_and_shift.data.model.response.RequestFSWalletResponse
import com.ixmetix.fast_and_shift.data.model.response.RequestWalletHistoryResponse
import com.ixmetix.fast_and_shift.data.model.response.TransferPayResponse
import com.ixmetix.fast_and_shift.data.model.response.TransferRequestWalletResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RequestFSWalletApiService {

    @POST("transfer-request/wallet/find")
    suspend fun findFSWallet(
        @Body body: FindWalletBody
    ): Response<AppResponse<FindWalletResponse>>

    @POST("transfer-request/wallet/request")
    suspend fun requestFSWallet(
        @Body body: RequestFSWalletBody
    ): Response<AppResponse<RequestFSWalletResponse>>


    /**
     * A null page is left out of the query, so the server chooses which page to return.
     */
    @GET("transfer-request/wallet/list")
    suspend fun getRequestWalletHistory(
        @Query("page") page: Int?,
    ): Response<AppResponse<RequestWalletHistoryResponse>>

    /**
     * The annotation name must match the {request} placeholder, and the Kotlin parameter name
     * plays no part, so id 15 requests transfer-request/wallet/15.
     */
    @GET("transfer-request/wallet/{request}")
    suspend fun getTransferRequestWallet(
        @Path("request") id: Int?  // Path parameter for id
    ): Response<AppResponse<TransferRequestWalletResponse>>

    /**
     * The id goes into the path and the TransferPayBody is serialized as the request body, so id
     * 15 posts to transfer-request/wallet/15/pay.
     */
    @POST("transfer-request/wallet/{id}/pay")
    suspend fun transferPay
                (
        @Path("id") id: Int,
        @Body body: TransferPayBody
    ): Response<AppResponse<TransferPayResponse>>
}
