/*
 * Declares calls to submit a split-bill request and read split-bill history for a transaction or
 * its receipt.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.SplitBillHistoryResponse
import com.ixmetix.fast_and_shift.data.model.request.SplitBillRequest
import com.ixmetix.fast_and_shift.data.model.response.HistoryItemResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Both history calls put the transactionId in the path and differ only by the receipt suffix.
 */
interface SplitBillsApiService {

    /**
     * The SplitBillRequest is sent as the request body, and the reply is bound to Any, so callers
     * get no typed payload.
     */
    @POST("request/split-bills")
    suspend fun splitBillsAsync(
        @Body body: SplitBillRequest
    ): Response<AppResponse<Any>>

    // get history of transactions
    @GET("split-bills/history/{id}")
    suspend fun getSplitBillHistoryAsync(
        @Path("id") transactionId: String?
    ): Response<AppResponse<SplitBillHistoryResponse>>


    // get one history of transactions
    @GET("split-bills/history/{id}/receipt")
    suspend fun getSplitBillHistoryByIdAsync(
        @Path("id") transactionId: String?
    ): Response<AppResponse<HistoryItemResponse>>
}
