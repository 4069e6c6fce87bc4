/*
 * Declares the Retrofit endpoints for transaction history: paged lists, grouped and spending views
 * by direction, a single receipt, and the receipt as a PDF download. Filters travel as a query
 * map, so each entry becomes one query parameter and an empty map adds none.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.response.HistoryItemResponse
import com.ixmetix.fast_and_shift.data.model.response.HistoryResponse
import com.ixmetix.fast_and_shift.data.model.response.SpendingResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

interface HistoryApiService {

    /**
     * Retrofit omits a null groupId, type, size or page from the URL, so one call serves both
     * filtered and unfiltered pages.
     */
    @GET(value = "transaction/history")
    suspend fun getHistory(
        @QueryMap filters: Map<String, String>,
        @Query("group_id") groupId: String?,
        @Query("source") type: String?,
        @Query("size") size: Int?,
        @Query("page") page: Int?
    ): Response<AppResponse<HistoryResponse>>

    @GET(value = "transaction/provider/history-group/{direction}")
    suspend fun getGroupHistory(
        @Path(value = "direction")type: String?,
        @QueryMap filters: Map<String, String>,
        @Query("size") size: Int?,
        @Query("page") page: Int?
    ): Response<AppResponse<HistoryResponse>>

    @GET(value = "transaction/yerevan-city/history")
    suspend fun getYerevanCityHistory(
        @QueryMap filters: Map<String, String>,
        @Query("size") size: Int?,
        @Query("page") page: Int?
    ): Response<AppResponse<HistoryResponse>>

    @GET(value = "transaction/history/{id}/receipt")
    suspend fun historyItem(
        @Path(value = "id") id: String,
    ): Response<AppResponse<HistoryItemResponse>>

    @GET("transaction/history/{id}/receipt/download")
    @Streaming
    suspend fun downloadPdfAsync(
        @Path("id") id: String
    ): Response<ResponseBody>

    @GET(value = "transaction/provider/history/{direction}")
    suspend fun getSpending(
        @Path(value = "direction") type: String,
        @QueryMap filters: Map<String, String>
    ): Response<AppResponse<SpendingResponse>>

}
