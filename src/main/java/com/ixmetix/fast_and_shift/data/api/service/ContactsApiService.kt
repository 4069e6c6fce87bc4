/*
 * Retrofit endpoints to fetch support contacts and submit a problem report. getContacts carries
 * the No-Authentication: true header and submitProblem does not; both return Response around an
 * AppResponse.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.ProblemRequest
import com.ixmetix.fast_and_shift.data.model.response.ContactsResponse
import com.ixmetix.fast_and_shift.data.model.response.ProblemResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface ContactsApiService {

    @GET("contacts")
    @Headers("No-Authentication: true")
    suspend fun getContacts(
    ): Response<AppResponse<ContactsResponse>>

    @POST("create-rt-ticket")
    suspend fun submitProblem(
        @Body body: ProblemRequest
    ): Response<AppResponse<ProblemResponse>>

}
