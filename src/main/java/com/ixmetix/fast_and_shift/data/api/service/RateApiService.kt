/*
 * Declares one call that posts an app rating and binds its reply to Any, so no specific model is
 * read.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.RateAppRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface RateApiService {
    @POST("app-rating/add")
    suspend fun rateApp(
        @Body body: RateAppRequest
    ): Response<AppResponse<Any>>
}
