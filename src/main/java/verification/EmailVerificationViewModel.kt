package verification

import androidx.lifecycle.viewModelScope
import app.base.LoadState
import app.constants.VerificationType
import app.repository.ProfileViewModel
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.UpdateProfileError
import com.ixmetix.fast_and_shift.data.model.request.ProfileVerifyBody
import com.ixmetix.fast_and_shift.data.model.request.ProfileVerifyResendBody
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Checks the code that was sent to the profile's e-mail, and sends it again; the results come
 * through the profile repository's flows, field errors through updateErrors.
 */
class EmailVerificationViewModel(
    verificationType: VerificationType,
    private val profileRepo: ProfileViewModel
) : VerificationBase(verificationType) {

    val verifyResponse = profileRepo.verifyFlow
    val resendResponse = profileRepo.resendFlow
    val updateErrors = MutableSharedFlow<UpdateProfileError>()

    fun verifyCode(token: String, code: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        profileRepo.verifyProfile(ProfileVerifyBody(token, code))
        connectionStatus.postValue(LoadState.Complete)
    }

    fun resendOtp(token: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        profileRepo.resendProfileVerification(ProfileVerifyResendBody(token))
        connectionStatus.postValue(LoadState.Complete)
    }

    /**
     * The nested errors of the body are read as an UpdateProfileError; a body without them goes
     * to the base handling.
     */
    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete
        val error = appError.body?.let { body ->
            val type = Types.newParameterizedType(ErrorResponse::class.java, UpdateProfileError::class.java)
            try {
                JsonHelper.moshi.adapter<ErrorResponse<UpdateProfileError>>(type).fromJson(body)?.errors
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            }
        }
        if (error != null) viewModelScope.launch { updateErrors.emit(error) } else super.handleError(appError)
    }
}
