/*
 * Declares a form-encoded provider check and a lookup of search parameters from a past
 * transaction.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.response.SearchData
import com.ixmetix.fast_and_shift.data.model.response.ServiceCheckResult
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ProviderCheckApiService {
    /**
     * Each params entry becomes a form field, so a map of account to 123 is sent as account=123;
     * idOrName is percent-encoded into the path.
     */
    @FormUrlEncoded
    @POST("provider/{idOrName}/check")
    suspend fun checkAsync(
        @Path("idOrName") idOrName: String?,
        @FieldMap params: Map<String, String>?
    ): Response<AppResponse<ServiceCheckResult>>

    @GET("transaction/history/{id}/search-params")
    suspend fun paramsAsync(
        @Path("id") id: String?
    ): Response<AppResponse<SearchData>>
}
