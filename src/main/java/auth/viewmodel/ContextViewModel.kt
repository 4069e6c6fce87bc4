/*
 * Runs the phone OTP steps (send, resend and verify) on IO coroutines, each setting the inherited
 * connectionStatus to Loading, calling the matching AuthRepository method and then setting
 * Complete. No call returns a result; the UI observes sendStatus, resendStatus or verifyStatus,
 * which are the repository's own flows.
 */
package auth.viewmodel

import app.auth.BaseAuthViewModel
import app.base.LoadState
import app.repository.AuthRepository
import app.repository.ProfileViewModel
import com.ixmetix.fast_and_shift.data.model.request.ResendRequest
import com.ixmetix.fast_and_shift.data.model.request.SendOtpRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest

class ContextViewModel(profileRepo: ProfileViewModel, authRepo: AuthRepository) :
    BaseAuthViewModel(profileRepo, authRepo) {
    /**
     * The result of resendOtp arrives on this flow, not through the call itself.
     */
    val resendStatus = authRepo.resendPasswordOtpFlow
    fun resendOtp(body: ResendRequest) = launchInIO {
        connectionStatus.value = LoadState.Loading
        authRepo.resendPasswordOtp(body)
        // Complete marks only that the suspending call has returned, whatever its outcome; if the
        // call throws, this line is not reached.
        connectionStatus.value = LoadState.Complete
    }
    var phone: String? = null
    val verifyStatus = authRepo.verifyOtpFlow
    val sendStatus = authRepo.sendOtpFlow
    fun sendOtp(body: SendOtpRequest) = launchInIO {
        connectionStatus.value = LoadState.Loading
        authRepo.sendOtp(body)
        connectionStatus.value = LoadState.Complete
    }
    fun verifyOtp(userName: String, token: String, code: String) = launchInIO {
        connectionStatus.value =  LoadState.Loading
        // The caller's token is sent as the request's token, together with the username and the entered
        // code.
        VerifyOtpRequest(username = userName, token = token, code = code).also {
            authRepo.verifyOtp(it)
        }
        connectionStatus.value = LoadState.Complete
    }
}
