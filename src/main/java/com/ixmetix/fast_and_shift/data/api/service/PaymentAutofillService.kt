/*
 * Declares the Retrofit endpoints for card autofill entries: adding, updating and deleting them
 * with request bodies, and listing them. Add and update return a Message, while delete returns an
 * untyped payload.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.PaymentAutoFillAddBody
import com.ixmetix.fast_and_shift.data.model.request.PaymentAutoFillDeleteBody
import com.ixmetix.fast_and_shift.data.model.request.PaymentAutoFillUpdateBody
import com.ixmetix.fast_and_shift.data.model.response.AutoFillResponse
import com.ixmetix.fast_and_shift.data.model.response.Message
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentAutofillService {
    @POST("payment-card-autofill/add")
    suspend fun add(@Body body: PaymentAutoFillAddBody): Response<AppResponse<Message>>

    @POST("payment-card-autofill/delete")
    suspend fun delete(@Body body: PaymentAutoFillDeleteBody): Response<AppResponse<Any>>

    @POST("payment-card-autofill/update")
    suspend fun update(@Body body: PaymentAutoFillUpdateBody): Response<AppResponse<Message>>

    /**
     * Retrofit omits a null autofillId from the query, so the request goes out without that
     * filter.
     */
    @GET("payment-card-autofill/list")
    suspend fun getHistory(@Query("autofill_id") autofillId: Int?): Response<AppResponse<List<AutoFillResponse>>>

}
