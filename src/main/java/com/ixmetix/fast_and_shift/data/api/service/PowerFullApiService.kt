/*
 * Declares the Retrofit endpoints for the PowerFull feature: address details, stations,
 * memberships, paged history, card migration, payment and order creation, each a suspend call
 * whose Response wraps an AppResponse envelope.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.PowerFullCreateOrderBody
import com.ixmetix.fast_and_shift.data.model.request.PowerFullPayBody
import com.ixmetix.fast_and_shift.data.model.response.Message
import com.ixmetix.fast_and_shift.data.model.response.PowerFullAddressDetailsResponse
import com.ixmetix.fast_and_shift.data.model.response.PowerFullHistoryResponse
import com.ixmetix.fast_and_shift.data.model.response.PowerFullPayResponse
import com.ixmetix.fast_and_shift.data.model.response.PowerfullPackagesResponse
import com.ixmetix.fast_and_shift.data.model.response.PowerfullStation
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PowerFullApiService {

    /**
     * The addressId is substituted into the path, so addressId 42 requests
     * powerfull/address-details/42.
     */
    @GET("powerfull/address-details/{addressId}")
    suspend fun addressDetails(
        @Path("addressId") addressId: Int
    ): Response<AppResponse<PowerFullAddressDetailsResponse>>

    @GET("powerfull/stations")
    suspend fun getStations(
    ): Response<AppResponse<List<PowerfullStation>>>

    @GET("powerfull/memberships")
    suspend fun getMemberships(
    ): Response<AppResponse<PowerfullPackagesResponse>>

    /**
     * Retrofit drops a query parameter whose value is null, so size 20 with page null sends only
     * size=20 and leaves paging to the server's defaults.
     */
    @GET("powerfull/get-list")
    suspend fun getHistoryList(
        @Query("size") size : Int?,
        @Query("page") page : Int?,
    ): Response<AppResponse<PowerFullHistoryResponse>>

    /**
     * Sends a POST with no body or parameters and expects a Message inside the envelope.
     */
    @POST("powerfull/migrate-card")
    suspend fun migrateCard(
        ): Response<AppResponse<Message>>

    @POST("powerfull/pay")
    suspend fun pay(
        @Body body: PowerFullPayBody
    ): Response<AppResponse<PowerFullPayResponse>>

    @POST("powerfull/create/order")
    suspend fun createOrder(
        @Body body: PowerFullCreateOrderBody
    ): Response<AppResponse<Message>>

}
