/*
 * Retrofit endpoints for payment cards: listing them, attaching one, detaching one, requesting a
 * balance and topping up from an attached card. Each method suspends and returns Response, so HTTP
 * errors come back as values.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.AttachedCardRequest
import com.ixmetix.fast_and_shift.data.model.response.AddCardResponse
import com.ixmetix.fast_and_shift.data.model.response.CardItem
import com.ixmetix.fast_and_shift.data.model.response.DeleteCardResponse
import com.ixmetix.fast_and_shift.data.model.response.Message
import com.ixmetix.fast_and_shift.data.model.response.TopUpResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CardApiService {

    @GET("card/list")
    suspend fun getCardList(): Response<AppResponse<List<CardItem>>>

    /**
     * Posts with no body or parameters.
     */
    @POST("card/attach")
    suspend fun attachCardAsync(
    ): Response<AppResponse<AddCardResponse>>

    /**
     * A null id makes Retrofit throw IllegalArgumentException before anything is sent. The result
     * is a list, unlike the single object returned by the bank account detach.
     */
    @POST("card/detach/{id}")
    suspend fun detachCardAsync(
        @Path("id") id : Int?
    ): Response<AppResponse<List<DeleteCardResponse>>>

    @POST("show/card/balance/{id}")
    suspend fun requestCardBalance(
        @Path("id") cardId: String
    ): Response<AppResponse<Message>>

    @POST("topup/attached-card")
    suspend fun topUpByCard(
        @Body body: AttachedCardRequest
    ): Response<AppResponse<List<TopUpResponse>>>

}
