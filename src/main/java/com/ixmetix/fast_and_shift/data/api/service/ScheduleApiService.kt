/*
 * Declares calls to add, read, update and delete payment schedules keyed by an integer id.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.AddScheduleRequest
import com.ixmetix.fast_and_shift.data.model.request.PaymentScheduleResponse
import com.ixmetix.fast_and_shift.data.model.request.UpdateScheduleRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ScheduleApiService {
    /**
     * Deletion is a POST to schedule/{id}/delete, and its reply is bound to Any, so only the
     * envelope fields are usable.
     */
    @POST("schedule/{id}/delete")
    suspend fun deletePaymentSchedule(
        @Path("id") id: Int
    ): Response<AppResponse<Any>>

    @POST("schedule/add")
    suspend fun addPaymentSchedule(
        @Body body: AddScheduleRequest
    ): Response<AppResponse<PaymentScheduleResponse>>


    @GET("schedule/{id}/get")
    suspend fun getPaymentSchedule(
        @Path("id") id: Int
    ): Response<AppResponse<PaymentScheduleResponse>>

    /**
     * The id fills the path and the UpdateScheduleRequest body carries the changes, so id 9 posts
     * to schedule/9/update.
     */
    @POST("schedule/{id}/update")
    suspend fun updatePaymentSchedule(
        @Path("id") id: Int,
        @Body body: UpdateScheduleRequest
    ): Response<AppResponse<PaymentScheduleResponse>>
}
