/*
 * Retrofit endpoints for session and account access, grouped by path into login, registration and
 * password reset, each with OTP send, resend or verify calls, plus logout, password change and
 * profile deletion. Every method suspends and returns an AppResponse envelope inside Retrofit's
 * Response, so callers must check isSuccessful and the body themselves. The static
 * No-Authentication: true header is added only to the methods annotated with it; the rest are sent
 * without it.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.ChangePassRequest
import com.ixmetix.fast_and_shift.data.model.request.DeleteProfileRequest
import com.ixmetix.fast_and_shift.data.model.request.ForgetPassChangeRequest
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.RegisterRequest
import com.ixmetix.fast_and_shift.data.model.request.ResendRequest
import com.ixmetix.fast_and_shift.data.model.request.ResendResetOtp
import com.ixmetix.fast_and_shift.data.model.request.ResetOtp
import com.ixmetix.fast_and_shift.data.model.request.ResetPassVerifyRequest
import com.ixmetix.fast_and_shift.data.model.request.SendOtpRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import com.ixmetix.fast_and_shift.data.model.response.AuthResponse
import com.ixmetix.fast_and_shift.data.model.response.ForgetPassChangeResponse
import com.ixmetix.fast_and_shift.data.model.response.ResetPassVerifyResponse
import com.ixmetix.fast_and_shift.data.model.response.ResetPasswordResponse
import com.ixmetix.fast_and_shift.data.model.response.VerifyLoginResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AuthApiService {

    @POST("login")
    suspend fun loginAsync(
        @Body body: LoginRequest
    ): Response<AppResponse<VerifyLoginResponse>>

    /**
     * Shares VerifyLoginResponse with loginAsync, registerVerifyOtp and the RegisterRequest
     * overload of register, so one result model serves all four calls.
     */
    @POST("login/verify")
    @Headers("No-Authentication: true")
    suspend fun loginVerifyOtp(
        @Body body: VerifyOtpRequest
    ): Response<AppResponse<VerifyLoginResponse>>

    @POST("login/resend-otp")
    @Headers("No-Authentication: true")
    suspend fun loginResendOtp(
        @Body body: ResendRequest
    ): Response<AppResponse<AuthResponse>>

    /**
     * Takes no body; its payload is typed as a list of strings, as are the payloads of
     * changePassword and deleteProfile.
     */
    @POST("logout")
    suspend fun logOut(
    ): Response<AppResponse<List<String>>>

    @POST("user/change-password")
    suspend fun changePassword(@Body body: ChangePassRequest): Response<AppResponse<List<String>>>

    @POST("user/profile/delete")
    suspend fun deleteProfile(@Body body: DeleteProfileRequest): Response<AppResponse<List<String>>>

    /**
     * One of two register overloads resolved by body type: a SendOtpRequest goes to
     * register/send-otp and a RegisterRequest goes to register.
     */
    @POST("register/send-otp")
    @Headers("No-Authentication: true")
    suspend fun register(
        @Body body: SendOtpRequest
    ): Response<AppResponse<AuthResponse>>

    /**
     * Unlike register/send-otp and the final register call, this method and registerVerifyOtp
     * carry no No-Authentication header.
     */
    @POST("register/resend-otp")
    suspend fun registerResendOtp(
        @Body body: ResendRequest
    ): Response<AppResponse<AuthResponse>>

    @POST("register/verify-otp")
    suspend fun registerVerifyOtp(
        @Body body: VerifyOtpRequest
    ): Response<AppResponse<VerifyLoginResponse>>

    @POST("register")
    @Headers("No-Authentication: true")
    suspend fun register(
        @Body body: RegisterRequest
    ): Response<AppResponse<VerifyLoginResponse>>

    /**
     * All four password-reset methods carry the header, and the resend call takes its own
     * ResendResetOtp body rather than the ResendRequest used by login and registration.
     */
    @POST("password-reset/attempt")
    @Headers("No-Authentication: true")
    suspend fun resetPassword(
        @Body body: ResetOtp
    ): Response<AppResponse<ResetPasswordResponse>>

    @POST("password-reset/resend-otp")
    @Headers("No-Authentication: true")
    suspend fun resetResendOtp(
        @Body body: ResendResetOtp
    ): Response<AppResponse<ResetPasswordResponse>>

    @POST("password-reset/attempt/verify")
    @Headers("No-Authentication: true")
    suspend fun resetVerify(
        @Body body: ResetPassVerifyRequest
    ): Response<AppResponse<ResetPassVerifyResponse>>

    @POST("password-reset")
    @Headers("No-Authentication: true")
    suspend fun changePass(
        @Body body: ForgetPassChangeRequest
    ): Response<AppResponse<ForgetPassChangeResponse>>

}
