/*
 * Retrofit endpoints for an express loan: fetching the loan terms, creating a loan from a
 * CreateExpressLoan body, and confirming a loan by order number. Each method suspends and returns
 * Response.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.CreateExpressLoan
import com.ixmetix.fast_and_shift.data.model.response.ConfirmExpressLoanResponse
import com.ixmetix.fast_and_shift.data.model.response.CreateExpressLoanResponse
import com.ixmetix.fast_and_shift.data.model.response.IntroExpressLoanResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ExpressLoanApiService {

    @GET("express-credit/loan-terms")
    suspend fun getLoanData(): Response<AppResponse<IntroExpressLoanResponse>>

    @POST("express-credit/create-loan")
    suspend fun createLoan(
        @Body body: CreateExpressLoan
    ): Response<AppResponse<CreateExpressLoanResponse>>

    /**
     * orderNumber is non-null here, so order_number is always sent, unlike the nullable query
     * values in the other loan service.
     */
    @POST("express-credit/confirm-loan")
    suspend fun confirmLoan(
        @Query("order_number") orderNumber: String
    ): Response<AppResponse<ConfirmExpressLoanResponse>>

}
