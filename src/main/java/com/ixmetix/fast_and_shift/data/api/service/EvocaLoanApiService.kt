/*
 * Retrofit endpoints for a multi-step credit flow: reading loan data, checking loan status,
 * acknowledging, listing credit providers, creating a loan, sending and confirming an OTP by order
 * number, and confirming the loan. Every method suspends and returns Response around an
 * AppResponse.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.EvocaLoanConfirmBody
import com.ixmetix.fast_and_shift.data.model.request.EvocaLoanCreateBody
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanConfirmOtpResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanConfirmResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanCreateResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanIntroResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanSendOtpResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanStatusResponse
import com.ixmetix.fast_and_shift.data.model.response.LoanProvider
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface EvocaLoanApiService {

    /**
     * The three get-loans methods call the same GET path and differ only in payload type, so the
     * same response is decoded into whichever step model the caller chooses.
     */
    @GET("evoca-credit/get-loans")
    suspend fun getLoanFirstStep(): Response<AppResponse<EvocaLoanIntroResponse>>

    @GET("evoca-credit/get-loans")
    suspend fun getLoanSecondStep(
    ): Response<AppResponse<EvocaLoanCreateResponse>>

    @GET("evoca-credit/get-loans")
    suspend fun getLoanThirdStep(
    ): Response<AppResponse<EvocaLoanConfirmResponse>>

    @GET("evoca-credit/check-loan")
    suspend fun checkLoanSteps(): Response<AppResponse<EvocaLoanStatusResponse>>

    /**
     * A GET and a POST share this path: getAcknowledge reads a status, while confirmAcknowledge
     * posts with no body and gets an untyped payload.
     */
    @GET("evoca-credit/acknowledge/loan")
    suspend fun getAcknowledge(
    ): Response<AppResponse<EvocaLoanStatusResponse>>

    @POST("evoca-credit/acknowledge/loan")
    suspend fun confirmAcknowledge(
    ): Response<AppResponse<Any>>

    @GET("credit/list")
    suspend fun getLoanProviders(): Response<AppResponse<List<LoanProvider>>>

    @POST("evoca-credit/create")
    suspend fun createLoan(
        @Body body: EvocaLoanCreateBody
    ): Response<AppResponse<EvocaLoanCreateResponse>>

    /**
     * Sends order_number in the query with no body. A null orderNumber drops the parameter rather
     * than failing.
     */
    @POST("evoca-credit/send-otp")
    suspend fun sendOtp(
        @Query("order_number") orderNumber: String?
    ): Response<AppResponse<EvocaLoanSendOtpResponse>>

    /**
     * Null query values are omitted here too, so confirmOtp("A1", null) sends only
     * order_number=A1.
     */
    @POST("evoca-credit/confirm-otp")
    suspend fun confirmOtp(
        @Query("order_number") orderNumber: String?,
        @Query("code") code: String?,
    ): Response<AppResponse<EvocaLoanConfirmOtpResponse>>

    @POST("evoca-credit/confirm")
    suspend fun confirmLoan(
        @Body body: EvocaLoanConfirmBody
    ): Response<AppResponse<EvocaLoanConfirmResponse>>

}
