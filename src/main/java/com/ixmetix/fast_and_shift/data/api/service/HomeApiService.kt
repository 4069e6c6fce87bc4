/*
 * Declares Retrofit GET endpoints for banners, teasers, special offers and one service category,
 * whose id is substituted into the path. Banners, teasers and offers all return lists of
 * HomeBannerResponse, so they can share one mapping.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.response.HomeBannerResponse
import com.ixmetix.fast_and_shift.data.model.response.ServiceCategories
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface HomeApiService {

    @GET("banner/home")
    suspend fun getBanner():Response<AppResponse<List<HomeBannerResponse>>>

    @GET("service-categories/{serviceCategoriesId}")
    suspend fun getPartners(@Path(value = "serviceCategoriesId") id: String):Response<AppResponse<ServiceCategories>>

    @GET("special-offer/list")
    suspend fun getPromotions():Response<AppResponse<List<HomeBannerResponse>>>

    @GET("banner/teaser")
    suspend fun getTeaser():Response<AppResponse<List<HomeBannerResponse>>>

}
