/*
 * A single Retrofit GET of the FAQ list, returned as Response wrapping an AppResponse of
 * FaqResponse items.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.response.FaqResponse
import retrofit2.Response
import retrofit2.http.GET

interface FaqApiService {

    @GET("faq")
    suspend fun getFaq(
    ): Response<AppResponse<List<FaqResponse>>>

}
