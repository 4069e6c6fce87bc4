/*
 * Exposes the profile, phone-change, referral, balance, language and message calls of
 * UserProfileApiService as suspend functions. Each method passes one service call unchanged, as a
 * block, to the inherited execute, so whatever execute does with a result or failure applies alike
 * to all of them. The class keeps no state of its own beyond the injected service.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.UserProfileApiService
import com.ixmetix.fast_and_shift.data.model.request.AddMessageRequest
import com.ixmetix.fast_and_shift.data.model.request.ChangeLanguageRequest
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneRequest
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneResendRequest
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneVerifyRequest
import com.ixmetix.fast_and_shift.data.model.request.ProfileVerifyBody
import com.ixmetix.fast_and_shift.data.model.request.ProfileVerifyResendBody
import com.ixmetix.fast_and_shift.data.model.request.UpdateProfile

class UserProfileRemote(
    private val api: UserProfileApiService
) : ApiCallExecutor() {
    // ── Profile ──

    suspend fun getProfile() = execute {
        // The lambda only holds the service call, so the request is made when execute invokes the
        // block.
        api.profile()
    }

    suspend fun updateProfile(profile: UpdateProfile) = execute {
        // The request object reaches the service as given; no field is checked or altered here.
        api.updateProfile(profile)
    }

    suspend fun verifyProfile(body: ProfileVerifyBody) = execute {
        api.verifyProfile(body)
    }

    suspend fun resendProfileVerification(body: ProfileVerifyResendBody) = execute {
        api.verifyResendProfile(body)
    }

    // ── Phone Change ──

    suspend fun changePhone(request: ChangePhoneRequest) = execute {
        api.changeUserPhone(request)
    }

    suspend fun changePhoneResend(request: ChangePhoneResendRequest) = execute {
        api.changeUserPhoneResend(request)
    }

    suspend fun verifyPhoneChange(request: ChangePhoneVerifyRequest) = execute {
        api.changeUserPhoneVerify(request)
    }

    // ── Other ──

    suspend fun getMyReferrals() = execute {
        api.getMyReferrals()
    }

    suspend fun getUserBalance() = execute {
        api.getUserBalance()
    }

    suspend fun changeLanguage(request: ChangeLanguageRequest) = execute {
        api.changeLanguage(request)
    }

    suspend fun sendMessage(request: AddMessageRequest) = execute {
        api.sendMessage(request)
    }
}
