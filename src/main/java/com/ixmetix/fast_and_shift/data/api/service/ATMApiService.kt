/*
 * Retrofit endpoints for posting a cash-out and reading its paged history. Each method suspends
 * and returns Retrofit's Response, so HTTP error statuses come back as values rather than
 * exceptions.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.ATMCashOutHistoryResponse
import com.ixmetix.fast_and_shift.data.model.request.ATMCashOutRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ATMApiService {

    @POST("cashout/evoca")
    suspend fun cashOut(@Body body: ATMCashOutRequest): Response<AppResponse<Any>>

    /**
     * Query parameters follow parameter order, so filters {a=b} with size 20 and page 1 give
     * cashout/history?a=b&size=20&page=1.
     */
    @GET("cashout/history")
    suspend fun getCashOutHistory(
        @QueryMap filters: Map<String,String>,
        @Query("size") size: Int,
        @Query("page") page: Int
    ): Response<AppResponse<ATMCashOutHistoryResponse>>

}
