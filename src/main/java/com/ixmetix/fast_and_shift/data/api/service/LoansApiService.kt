/*
 * Declares two form-encoded Retrofit calls that each send an integer amount field and get back a
 * GlobalCreditResponse. One requests credit and the other creates a credit order.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.response.GlobalCreditResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoansApiService {

    @FormUrlEncoded
    @POST("request/credit")
    suspend fun requestGlobalCredit(@Field("amount") amount: Int):Response<AppResponse<GlobalCreditResponse>>

    @FormUrlEncoded
    @POST("create/credit/order")
    suspend fun createGlobalCreditOrder(@Field("amount") amount: Int):Response<AppResponse<GlobalCreditResponse>>

}
