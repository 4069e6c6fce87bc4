/*
 * Declares one call that fetches the list of terminals, each parsed as a TerminalsResponse.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.response.TerminalsResponse
import retrofit2.Response
import retrofit2.http.GET

interface TerminalsApiService {

    @GET("terminals")
    suspend fun getTerminals(
    ): Response<AppResponse<List<TerminalsResponse>>>
}
