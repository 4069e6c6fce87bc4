package session

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.LoadState
import app.core.AppState
import app.repository.ProfileViewModel
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneRequest
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneResendRequest
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneVerifyRequest
import kotlinx.coroutines.Job

/**
 * Changing the phone number the user signs in with: the new number gets a code, the code is
 * verified with the token of the request, and the number becomes the user's name.
 */
class SessionViewModel(
    private val profileViewModel: ProfileViewModel
) : BaseViewModel() {

    val loadingState = MutableLiveData<LoadState>(LoadState.Complete)

    val changePhoneResult = profileViewModel.changePhoneFlow
    val resendResult = profileViewModel.changePhoneResendFlow
    val verifyResult = profileViewModel.changePhoneVerifyFlow

    private var token: String? = null
    private var username: String? = null
    private var message: String? = null

    override fun handleError(appError: com.ixmetix.fast_and_shift.data.exceptions.AppError) {
        loadingState.value = LoadState.Complete
        super.handleError(appError)
    }

    fun changePhone(phone: String): Job = launchInIO {
        loadingState.postValue(LoadState.Loading)
        profileViewModel.requestPhoneChange(ChangePhoneRequest(phone))
        loadingState.postValue(LoadState.Complete)
    }

    fun verifyCode(phone: String, code: String): Job = launchInIO {
        loadingState.postValue(LoadState.Loading)
        profileViewModel.verifyPhoneChange(ChangePhoneVerifyRequest(code, token.orEmpty(), phone))
        loadingState.postValue(LoadState.Complete)
    }

    fun resendCode(phone: String): Job = launchInIO {
        loadingState.postValue(LoadState.Loading)
        profileViewModel.resendPhoneChangeCode(ChangePhoneResendRequest(token.orEmpty(), phone))
        loadingState.postValue(LoadState.Complete)
    }

    fun saveToken(value: String?) {
        token = value
    }

    fun saveUsername(value: String?) {
        username = value
    }

    fun saveMessage(value: String?) {
        message = value
    }

    fun savedMessage(): String? = message

    /** The signed-in user's name becomes the new number. */
    fun onPhoneChanged() {
        val newName = username ?: return
        AppState.userData = AppState.userData?.copy(username = newName)
    }
}
