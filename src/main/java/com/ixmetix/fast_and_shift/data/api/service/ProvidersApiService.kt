/*
 * Declares provider endpoints for listing providers, calculating, loading input definitions,
 * computing a fee and paying, all returning an AppResponse envelope inside a Retrofit Response.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.CalculateRequest
import com.ixmetix.fast_and_shift.data.model.request.PayRequest
import com.ixmetix.fast_and_shift.data.model.response.FeeResponse
import com.ixmetix.fast_and_shift.data.model.response.HtmlMessage
import com.ixmetix.fast_and_shift.data.model.response.PayServiceResponse
import com.ixmetix.fast_and_shift.data.model.response.ProvidersResponse
import com.ixmetix.fast_and_shift.data.model.response.SearchOption
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ProvidersApiService {

    // Provider List
    @GET("provider/list")
    suspend fun getProvidersList(): Response<AppResponse<ProvidersResponse>>

    @POST("calculate")
    suspend fun calculate(
        @Body body: CalculateRequest
    ): Response<AppResponse<HtmlMessage>>
    // Inputs Data of Services

    @GET("provider/{id}/inputs")
    suspend fun getInputs(
        @Path("id") id: Int
    ): Response<AppResponse<List<SearchOption>>>

    /**
     * Uses the same path as the one-argument getInputs, and each filters entry is appended as a
     * query pair, so region 5 with id 7 requests provider/7/inputs?region=5.
     */
    @GET("provider/{id}/inputs")
    suspend fun getInputs(
        @Path("id") id: Int,
        @QueryMap filters: Map<String, String>?
    ): Response<AppResponse<List<SearchOption>>>

    /**
     * With encoded = true Retrofit leaves the input keys and values as given, so callers must
     * percent-encode them; amount is always sent, and id fills the path.
     */
    @GET("provider/{id}/calculate-fee")
    suspend fun getFeeWithParams(
        @Path("id") id: Int?,
        @Query("amount") amount:Int,
        @QueryMap(encoded = true) inputs: Map<String, String>?
    ): Response<AppResponse<FeeResponse>>

    // Pay of Services
    @POST("provider/pay")
    suspend fun payAsync(
        @Body params: PayRequest
    ): Response<AppResponse<PayServiceResponse>>

}
