/*
 * Declares the app config fetch, keyed by language, and the splash banner list.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.response.ConfigResponse
import com.ixmetix.fast_and_shift.data.model.response.SplashBannersResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface SplashApiService {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments in the base URL.
     */
    @GET("/{lang}/config")
    suspend fun getAppConfigAsync(
        @Path("lang") lang: String,
    ): Response<AppResponse<ConfigResponse>>

    @GET("banner/splash")
    suspend fun getSplashBanners(
    ): Response<AppResponse<List<SplashBannersResponse>>>
}
