/*
 * Declares two Retrofit calls: a GET that fetches an identification token and a POST that sends an
 * IdentifyRequest and gets back a list of strings. Both return the raw Response around
 * AppResponse.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.response.IdenTokenResponse
import com.ixmetix.fast_and_shift.presentation.screen.login.identification.IdentifyRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface IdentificationService {

    @GET("user/identify/token")
    suspend fun getOzToken(): Response<AppResponse<IdenTokenResponse>>

    @POST("user/identify")
    suspend fun sendDataToAnalyse(@Body body: IdentifyRequest): Response<AppResponse<List<String>>>



}
