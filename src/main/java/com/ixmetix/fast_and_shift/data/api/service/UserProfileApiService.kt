/*
 * Declares the user profile calls: read and update the profile, verify it and resend the code,
 * read balance and referrals, send a message, change language, and change the phone number through
 * attempt, verify and resend endpoints.
 */
package com.ixmetix.fast_and_shift.data.api.service

import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.request.AddMessageRequest
import com.ixmetix.fast_and_shift.data.model.request.ChangeLanguageRequest
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneRequest
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneResendRequest
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneResendResponse
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneResponse
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneVerifyRequest
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneVerifyResponse
import com.ixmetix.fast_and_shift.data.model.request.ProfileVerifyBody
import com.ixmetix.fast_and_shift.data.model.request.ProfileVerifyResendBody
import com.ixmetix.fast_and_shift.data.model.request.UpdateProfile
import com.ixmetix.fast_and_shift.data.model.response.Balance
import com.ixmetix.fast_and_shift.data.model.response.DataMessage
import com.ixmetix.fast_and_shift.data.model.response.MyReferral
import com.ixmetix.fast_and_shift.data.model.response.Profile
import com.ixmetix.fast_and_shift.data.model.response.ProfileVerifyResendResponse
import com.ixmetix.fast_and_shift.data.model.response.UserProfileResponse
import com.ixmetix.fast_and_shift.data.model.response.VerifyResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface UserProfileApiService {

    @GET("user/profile")
    suspend fun profile(
    ): Response<AppResponse<Profile>>

    /**
     * GET and POST share the user/profile path, but this POST sends an UpdateProfile body and
     * returns a UserProfileResponse rather than a Profile.
     */
    @POST("user/profile")
    suspend fun updateProfile(
        @Body profile: UpdateProfile
    ): Response<AppResponse<UserProfileResponse>>

    /**
     * Pairs with verifyResendProfile, which posts to user/profile/resend-otp to get a fresh code.
     */
    @POST("user/profile/verify")
    suspend fun verifyProfile(
        @Body verify: ProfileVerifyBody
    ): Response<AppResponse<VerifyResponse>>

    @POST("user/profile/resend-otp")
    suspend fun verifyResendProfile(
        @Body verify: ProfileVerifyResendBody
    ): Response<AppResponse<ProfileVerifyResendResponse>>

    @GET("user/balance")
    suspend fun getUserBalance(
    ): Response<AppResponse<Balance>>

    /**
     * Returns referrals as a bare list inside the envelope, with no paging wrapper.
     */
    @GET("user/referral/list")
    suspend fun getMyReferrals(
    ): Response<AppResponse<List<MyReferral>>>

    @POST("user/add/message")
    suspend fun sendMessage(
        @Body body: AddMessageRequest
    ): Response<AppResponse<DataMessage>>

    /**
     * Posts the new language and binds the reply to Any, so no typed payload is returned.
     */
    @POST("user/profile/update-lng")
    suspend fun changeLanguage(
        @Body body: ChangeLanguageRequest
    ): Response<AppResponse<Any>>

    /**
     * Posts to username-change/attempt, and changeUserPhoneVerify and changeUserPhoneResend use
     * the same prefix, each with its own request and response types.
     */
    @POST("username-change/attempt")
    suspend fun changeUserPhone(
        @Body body: ChangePhoneRequest
    ): Response<AppResponse<ChangePhoneResponse>>

    @POST("username-change/attempt/verify")
    suspend fun changeUserPhoneVerify(
        @Body body: ChangePhoneVerifyRequest
    ): Response<AppResponse<ChangePhoneVerifyResponse>>

    @POST("username-change/resend-otp")
    suspend fun changeUserPhoneResend(
        @Body body: ChangePhoneResendRequest
    ): Response<AppResponse<ChangePhoneResendResponse>>

}
