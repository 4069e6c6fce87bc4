/*
 * Declares an update check keyed by language, and the leading slash in /{lang}/app-check makes
 * Retrofit resolve it from the host root.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.response.UpdateData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface VersionCheckApiService {
    @GET("/{lang}/app-check")
    suspend fun checkForUpdate(
        @Path("lang") lang: String,
    ): Response<AppResponse<UpdateData>>
}
