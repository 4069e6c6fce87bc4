/*
 * Runs the password-reset flow: it sends a reset OTP for a username, verifies or resends that OTP
 * using the verification token in resetResponse, and syncs contacts. Each request runs through
 * launchInIO, setting connectionStatus to Loading before the repository call and Complete after
 * it. Results come back through repository flows exposed as properties. Errors go through
 * handleError, which tries to turn the error body into an OtpError for otpErrorFlow and otherwise
 * falls back to the base handler. Verifying and resending do nothing until resetResponse carries a
 * verification token.
 */
package app.resetpassword

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.LoadState
import app.repository.AuthRepository
import app.repository.ContactsRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.OtpError
import com.ixmetix.fast_and_shift.data.model.request.ResendResetOtp
import com.ixmetix.fast_and_shift.data.model.request.ResetPassVerifyRequest
import com.ixmetix.fast_and_shift.data.model.response.ContactsResponse
import com.ixmetix.fast_and_shift.data.model.response.ResetPasswordResponse
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.io.IOException
import java.lang.reflect.ParameterizedType

class ResetPasswordViewModel(
    private val authRepository: AuthRepository,
    private val contactsRepository: ContactsRepository
) :
    BaseViewModel() {

    /**
     * Sets Complete first so that every error path, including the early returns below, stops the
     * loading state. It then tries two decodings: the nested errors object, and, when errorCode is
     * present, the whole body.
     */
    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete
        appError.body?.let { body ->
            val errorType: ParameterizedType =
                Types.newParameterizedType(ErrorResponse::class.java, OtpError::class.java)
            val errorAdapter: JsonAdapter<Any> = JsonHelper.moshi.adapter(errorType)
            // Parses the body as ErrorResponse with OtpError errors. A malformed or mismatched
            // body yields null, which leads straight to the base handler.
            val errorResponse = try {
                errorAdapter.fromJson(body)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            } as ErrorResponse<OtpError?>?
            if (errorResponse != null) {
                // Re-serialize the nested errors so they can be read as an OtpError
                val errorsJson: String? =
                    JsonHelper.moshi.adapter(OtpError::class.java).toJson(errorResponse.errors)
                // When the errors serialize to JSON, they are decoded back as an OtpError. An
                // IOException during that decode yields null.
                val otpError: OtpError? = if (errorsJson != null) {
                    val otpAdapter: JsonAdapter<OtpError> =
                        JsonHelper.moshi.adapter(OtpError::class.java)
                    try {
                        otpAdapter.fromJson(errorsJson)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                // emit suspends but handleError does not, so the emission is launched in
                // viewModelScope. The return skips super, so only the OTP error is reported.
                if (otpError != null) {
                    viewModelScope.launch {
                        otpErrorFlow.emit(otpError)
                    }
                    return
                } else {
                    // Used when the nested errors gave no OtpError but the response has an
                    // errorCode: the whole original body is then decoded as an OtpError.
                    if (errorResponse.errorCode != null) {
                        val codeErrorAdapter: JsonAdapter<OtpError> =
                            JsonHelper.moshi.adapter<OtpError>(
                                Types.getRawType(
                                    OtpError::class.java
                                )
                            )
                        val codeError: OtpError? = try {
                            codeErrorAdapter.fromJson(body)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            null
                        } catch (e: JsonDataException) {
                            e.printStackTrace()
                            null
                        }
                        if (codeError != null) {
                            viewModelScope.launch {
                                otpErrorFlow.emit(codeError)
                            }
                            return
                        }
                    }
                }
            }
        }
        // Reached when there is no body, the body failed to parse, or neither decoding produced an
        // OtpError.
        super.handleError(appError)
    }


    var resetResponse: ResetPasswordResponse? = null
    var contactsResponse: ContactsResponse? = null
    var username: String? = null
    /**
     * With the default settings there is no replay, so an OtpError emitted while nobody is
     * collecting is lost.
     */
    val otpErrorFlow = MutableSharedFlow<OtpError>()
    val otpStateFlow = authRepository.resetPasswordFlow
    val resendFlow = authRepository.resetPassVerifyFlow
    val loadingFlow = authRepository.resetPasswordOtpFlow
    val contactsFlow = contactsRepository.contacts


    /**
     * Refreshes contacts; the result reaches observers through contactsFlow rather than a return
     * value.
     */
    fun syncContacts() = launchInIO {
        connectionStatus.value = LoadState.Loading
        contactsRepository.fetchContacts()
        connectionStatus.value = LoadState.Complete
    }

    /**
     * Sends the token together with the user's code. If resetResponse or its token is null, no
     * request is made and no loading state is set.
     */
    fun verifyResetCode(code: String) {
        resetResponse?.verificationToken?.let {
            launchInIO {
                connectionStatus.value = LoadState.Loading
                authRepository.resetPassVerify(
                    ResetPassVerifyRequest(
                        token = it,
                        code = code
                    )
                )
                connectionStatus.value = LoadState.Complete
            }
        }
    }


    /**
     * Starts the reset by asking the repository to send an OTP for this username, passing
     * arabicMsg along with it.
     */
    fun sendResetOtp(username: String, arabicMsg: Boolean) = launchInIO {
        connectionStatus.value = LoadState.Loading
        authRepository.resetPassword(
            username,
            arabicMsg
        )
        connectionStatus.value = LoadState.Complete
    }

    /**
     * Requests a new OTP for the token already held, under the same null-token rule as
     * verifyResetCode.
     */
    fun resendResetOtp() {
        resetResponse?.verificationToken?.let {
            launchInIO {
                connectionStatus.value = LoadState.Loading
                authRepository.resetPasswordOtp(ResendResetOtp(token = it))
                connectionStatus.value = LoadState.Complete
            }
        }
    }
}
