package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.AuthApiService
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

// Repository كامل لجميع عمليات Auth

class AuthRepository(
    private val apiService: AuthApiService
) : ApiCallExecutor() {

    /**
     * التسجيل
     */
    suspend fun register(request: RegisterRequest) =
        execute { apiService.register(request) }

    /**
     * إعادة إرسال OTP
     */
    suspend fun resendOtp(request: ResendRequest) =
        execute { apiService.registerResendOtp(request) }


    /**
     * إرسال OTP
     */
    suspend fun verifyOtp(request: SendOtpRequest) =
        execute { apiService.register(request) }

    /**
     * تأكيد OTP التسجيل
     */
    suspend fun registerVerifyOtp(request: VerifyOtpRequest) =
        execute { apiService.registerVerifyOtp(request) }

    /**
     * تسجيل الدخول
     */
    suspend fun login(request: LoginRequest) =
        execute { apiService.loginAsync(request) }

    /**
     * إعادة إرسال OTP تسجيل الدخول
     */
    suspend fun loginResendOtp(request: ResendRequest) =
        execute { apiService.loginResendOtp(request) }

    /**
     * تأكيد OTP تسجيل الدخول
     */
    suspend fun loginVerifyOtp(request: VerifyOtpRequest) =
        execute { apiService.loginVerifyOtp(request) }


    /**
     * تسجيل الخروج
     */
    suspend fun logOut() = execute { apiService.logOut() }

    /**
     * حذف الحساب
     */
    suspend fun deleteProfile(request: DeleteProfileRequest) =
        execute { apiService.deleteProfile(request) }

    /**
     * تغيير كلمة السر
     */
    suspend fun changePassword(request: ChangePassRequest) =
        execute { apiService.changePassword(request) }

    /**
     * نسيت كلمة السر
     */
    suspend fun resetPassword(contact: String, isEmail: Boolean) =
        execute { apiService.resetPassword(ResetOtp(contact, isEmail)) }

    /**
     * إعادة إرسال OTP إعادة تعيين كلمة السر
     */
    suspend fun resetResendOtp(request: ResendResetOtp) =
        execute { apiService.resetResendOtp(request) }

    /**
     * تأكيد إعادة تعيين كلمة السر
     */
    suspend fun verifyResetPassword(request: ResetPassVerifyRequest) =
        execute { apiService.resetVerify(request) }

    /**
     * تغيير كلمة السر المنسية
     */
    suspend fun changeForgotPassword(request: ForgetPassChangeRequest) =
        execute { apiService.changePass(request) }
}
