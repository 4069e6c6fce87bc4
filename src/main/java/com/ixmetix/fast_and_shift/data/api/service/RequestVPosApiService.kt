/*
 * Declares the waiting vpos-order flow: fetch a waiting order by id or the latest one, reject it,
 * confirm it with a body, or trigger processing.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.response.Message
import com.ixmetix.fast_and_shift.data.model.response.RequestVPosRequestBody
import com.ixmetix.fast_and_shift.data.model.response.ResponseVPosOrder
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RequestVPosApiService {

    @GET("vpos-order/waiting/{order}")
    suspend fun getWaitingVPos(
        @Path("order") order: String,
    ): Response<AppResponse<ResponseVPosOrder>>

    /**
     * Uses the same base path as getWaitingVPos without an order segment, so no identifier is
     * sent.
     */
    @GET("vpos-order/waiting")
    suspend fun getLastWaitingVPos(
    ): Response<AppResponse<ResponseVPosOrder>>

    @POST("vpos-order/waiting/{order}/reject")
    suspend fun rejectOrderVPos(
        @Path("order") order: String,
    ): Response<AppResponse<Message>>

    @POST("vpos-order/waiting/{order}/confirm")
    suspend fun confirmOrderVPosBalance(
        @Path("order") order: String,
        @Body body: RequestVPosRequestBody,
    ): Response<AppResponse<ResponseVPosOrder>>

    /**
     * Retrofit rejects a null order with IllegalArgumentException before any request is sent, so
     * callers must supply an order id.
     */
    @POST("vpos-order/{order}/process")
    suspend fun processOrder(
        @Path("order") order: String?,
    ): Response<AppResponse<ResponseVPosOrder>>


}
