/*
 * Wraps each authentication call of the injected API so its result reaches observers through a hot
 * stream. Each method calls the matching API method, reads the response's data, and emits a value
 * on its own MutableSharedFlow only when that data is non-null. Collectors subscribe to the
 * read-only SharedFlow beside it. The flows have no replay and no buffer, so a collector must
 * already be subscribed when the call runs, or the result is lost. Emit also suspends the calling
 * coroutine until each current subscriber has taken the value.
 */
package app.repository

import app.api.AuthRepository as AuthRepositoryApi
import com.ixmetix.fast_and_shift.data.model.request.ChangePassRequest
import com.ixmetix.fast_and_shift.data.model.request.DeleteProfileRequest
import com.ixmetix.fast_and_shift.data.model.request.ForgetPassChangeRequest
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.RegisterRequest
import com.ixmetix.fast_and_shift.data.model.request.ResendRequest
import com.ixmetix.fast_and_shift.data.model.request.ResendResetOtp
import com.ixmetix.fast_and_shift.data.model.request.ResetPassVerifyRequest
import com.ixmetix.fast_and_shift.data.model.request.SendOtpRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import com.ixmetix.fast_and_shift.data.model.response.AuthResponse
import com.ixmetix.fast_and_shift.data.model.response.ForgetPassChangeResponse
import com.ixmetix.fast_and_shift.data.model.response.ResetPassVerifyResponse
import com.ixmetix.fast_and_shift.data.model.response.ResetPasswordResponse
import com.ixmetix.fast_and_shift.data.model.response.VerifyLoginResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Holds one private mutable flow and one public read-only view per operation. The flows live as
 * long as this instance, so callers sharing a repository share its streams.
 */
class AuthRepository(
    private val authApiService: AuthRepositoryApi
) {

    // SEND OTP
    private val _sendOtpFlow = MutableSharedFlow<AuthResponse>()
    /**
     * Subscribe here before calling sendOtp, because a late subscriber never receives a value
     * emitted earlier.
     */
    val sendOtpFlow: SharedFlow<AuthResponse> = _sendOtpFlow.asSharedFlow()

    /**
     * Calls the API's verifyOtp with the send request. A null data field ends the call with
     * nothing emitted, and any exception from the API call is not caught here, so it reaches the
     * caller.
     */
    suspend fun sendOtp(request: SendOtpRequest) {
        // expose outer AppResponse -> inner data (AuthResponse)
        authApiService.verifyOtp(request).data?.let {
            _sendOtpFlow.emit(it)
        }
    }


    //verify OTP
    private val _verifyOtpFlow = MutableSharedFlow<VerifyLoginResponse>()
    val verifyOtpFlow: SharedFlow<VerifyLoginResponse> = _verifyOtpFlow.asSharedFlow()

    /**
     * Uses registerVerifyOtp. VerifyLoginResponse is shared with login, verifyLogin and register,
     * so these separate flows are what keep their results apart.
     */
    suspend fun verifyOtp(request: VerifyOtpRequest) {
        authApiService.registerVerifyOtp(request).data?.let {
            _verifyOtpFlow.emit(it)
        }
    }


    //forgetPasswordChangeOtp
    private val _forgetPassChangeFlow = MutableSharedFlow<ForgetPassChangeResponse>()
    val forgetPassChangeFlow: SharedFlow<ForgetPassChangeResponse> = _forgetPassChangeFlow.asSharedFlow()

    suspend fun forgetPassChange(request: ForgetPassChangeRequest) {
        authApiService.changeForgotPassword(request).data?.let {
            _forgetPassChangeFlow.emit(it)
        }
    }


    //changePassword
    private val _changePasswordFlow = MutableSharedFlow<List<*>>()
    /**
     * Typed as List<*>, so collectors get no element type. An empty list is still non-null and is
     * emitted.
     */
    val changePasswordFlow: SharedFlow<List<*>> = _changePasswordFlow.asSharedFlow()

    suspend fun changePassword(request: ChangePassRequest) {
        authApiService.changePassword(request).data?.let {
            _changePasswordFlow.emit(it)
        }
    }


    //deleteProfile
    private val _deleteProfileFlow = MutableSharedFlow<List<*>>()
    val deleteProfileFlow: SharedFlow<List<*>> = _deleteProfileFlow.asSharedFlow()

    suspend fun deleteProfile(request: DeleteProfileRequest) {
        authApiService.deleteProfile(request).data?.let {
            _deleteProfileFlow.emit(it)
        }
    }


    //resendOtp
    private val _resendOtpFlow = MutableSharedFlow<AuthResponse>()
    val resendOtpFlow: SharedFlow<AuthResponse> = _resendOtpFlow.asSharedFlow()

    /**
     * Goes through loginResendOtp. resendPasswordOtp below takes the same ResendRequest but calls
     * resendOtp, so the method, not the request type, decides the endpoint.
     */
    suspend fun resendOtp(request: ResendRequest) {
        authApiService.loginResendOtp(request).data?.let {
            _resendOtpFlow.emit(it)
        }
    }


    //login
    private val _loginFlow = MutableSharedFlow<VerifyLoginResponse>()
    val loginFlow: SharedFlow<VerifyLoginResponse> = _loginFlow.asSharedFlow()

    suspend fun login(request: LoginRequest) {
        authApiService.login(request).data?.let {
            _loginFlow.emit(it)
        }
    }


    //verifyLogin
    private val _verifyLoginFlow = MutableSharedFlow<VerifyLoginResponse>()
    val verifyLoginFlow: SharedFlow<VerifyLoginResponse> = _verifyLoginFlow.asSharedFlow()

    suspend fun verifyLogin(request: VerifyOtpRequest) {
        authApiService.loginVerifyOtp(request).data?.let {
            _verifyLoginFlow.emit(it)
        }
    }


    //checkProfile
    private val _checkProfileFlow = MutableSharedFlow<Boolean>()
    val checkProfileFlow: SharedFlow<Boolean> = _checkProfileFlow.asSharedFlow()

    /**
     * Calls logOut and discards its payload. It emits true whenever data is non-null and emits
     * nothing otherwise, so false never appears on checkProfileFlow.
     */
    suspend fun checkProfile() {
        authApiService.logOut().data?.let {
            _checkProfileFlow.emit(true)
        }
    }


    //register
    // expose register (VerifyLoginResponse is inside AppResponse payload)
    private val _registerFlow = MutableSharedFlow<VerifyLoginResponse>()
    val registerFlow: SharedFlow<VerifyLoginResponse> = _registerFlow.asSharedFlow()

    suspend fun register(request: RegisterRequest) {
        authApiService.register(request).data?.let {
            _registerFlow.emit(it)
        }
    }


    //send password Otp
    private val _resendPasswordOtpFlow = MutableSharedFlow<AuthResponse>()
    val resendPasswordOtpFlow: SharedFlow<AuthResponse> = _resendPasswordOtpFlow.asSharedFlow()

    suspend fun resendPasswordOtp(request: ResendRequest) {
        authApiService.resendOtp(request).data?.let {
            _resendPasswordOtpFlow.emit(it)
        }
    }


    //verifyResetPassword flow
    private val _resetPassVerifyFlow = MutableSharedFlow<ResetPassVerifyResponse>()
    val resetPassVerifyFlow: SharedFlow<ResetPassVerifyResponse> = _resetPassVerifyFlow.asSharedFlow()

    suspend fun resetPassVerify(request: ResetPassVerifyRequest) {
        authApiService.verifyResetPassword(request).data?.let {
            _resetPassVerifyFlow.emit(it)
        }
    }


    //resetPassword flow
    private val _resetPasswordFlow = MutableSharedFlow<ResetPasswordResponse>()
    val resetPasswordFlow: SharedFlow<ResetPasswordResponse> = _resetPasswordFlow.asSharedFlow()

    /**
     * Passes value and flag to the API unchanged, with no check on an empty value.
     */
    suspend fun resetPassword(value: String, flag: Boolean) {
        authApiService.resetPassword(value, flag).data?.let {
            _resetPasswordFlow.emit(it)
        }
    }


    //resendResetOtp flow
    private val _resetPasswordOtpFlow = MutableSharedFlow<ResetPasswordResponse>()
    val resetPasswordOtpFlow: SharedFlow<ResetPasswordResponse> = _resetPasswordOtpFlow.asSharedFlow()

    /**
     * Emits on a flow separate from resetPasswordFlow, though both carry ResetPasswordResponse, so
     * a collector of one never sees the other's results.
     */
    suspend fun resetPasswordOtp(otp: ResendResetOtp) {
        authApiService.resetResendOtp(otp).data?.let {
            _resetPasswordOtpFlow.emit(it)
        }
    }

}
