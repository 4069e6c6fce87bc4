/*
 * Declares Retrofit GET endpoints for loyalty levels, the champion level data and a paged list of
 * benefits.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.response.BenefitsResponseBody
import com.ixmetix.fast_and_shift.data.model.response.LoyaltyChampionResponse
import com.ixmetix.fast_and_shift.data.model.response.LoyaltyLevelsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface LoyaltyApiService {
    @GET("loyalty-levels")
    suspend fun getLoyaltyLevels(): Response<AppResponse<LoyaltyLevelsResponse>>

    @GET("loyalty-level-champion")
    suspend fun getChampionLoyaltyData(): Response<AppResponse<LoyaltyChampionResponse>>

    /**
     * Each filter entry becomes a query parameter, and Retrofit leaves a null page out of the URL.
     */
    @GET("benefits")
    suspend fun getBenefits(
        @QueryMap filters: Map<String, String>,
        @Query("page") page: Int?
    ): Response<AppResponse<BenefitsResponseBody>>

}
