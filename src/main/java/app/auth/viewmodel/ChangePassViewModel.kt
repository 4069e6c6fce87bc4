/*
 * Handles the password-reset change step. changePassword sends the token and both passwords to the
 * auth repository and sets connectionStatus to Loading, then Complete, and the outcome is read
 * from authState. When handleError receives a failure, Moshi decodes its body into a
 * ChangePassError, which is emitted on errorEvents. Decoding first tries the errors object inside
 * an ErrorResponse, then the whole body when the response carries an error code.
 */
package app.auth.viewmodel

import androidx.lifecycle.viewModelScope
import app.auth.BaseAuthViewModel
import app.base.LoadState
import app.repository.AuthRepository
import app.repository.ProfileViewModel
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.ChangePassError
import com.ixmetix.fast_and_shift.data.model.request.ForgetPassChangeRequest
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.io.IOException
import java.lang.reflect.ParameterizedType

class ChangePassViewModel(
    profileRepo: ProfileViewModel,
    authRepo: AuthRepository
) : BaseAuthViewModel(profileRepo, authRepo)  {

    /**
     * This is the repository's flow itself, so the result of changePassword reaches observers
     * through it rather than as a return value.
     */
    val authState = authRepo.forgetPassChangeFlow


    /**
     * Built with no replay and no buffer, so a ChangePassError emitted while nothing is collecting
     * is dropped and not replayed to later collectors.
     */
    val errorEvents: MutableSharedFlow<ChangePassError> = MutableSharedFlow()


    override fun handleError(appError: AppError) {
        // Resets the loading state before any parsing, so the error path leaves Loading even when
        // the body cannot be decoded.
        connectionStatus.value = LoadState.Complete
        super.handleError(appError)
        // response stays null when there is no body or it fails to parse, and then nothing is
        // emitted on errorEvents.
        val response = appError.body?.let { body ->
            val type: ParameterizedType = Types.newParameterizedType(
                ErrorResponse::class.java,
                ChangePassError::class.java
            )

            val adapter: JsonAdapter<ErrorResponse<ChangePassError>> =
                JsonHelper.moshi.adapter(type)

            // Malformed JSON is printed and treated as no response, so handleError never throws on a
            // bad body.
            try {
                adapter.fromJson(body)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            }
        }
        response?.apply {
            // Round-trips errors through JSON to get a ChangePassError; a missing errors object
            // ends as null here, which falls through to the errorCode branch.
            JsonHelper.moshi.adapter(ChangePassError::class.java)
                .toJson(errors)
                ?.let { errors ->
                    JsonHelper.moshi.adapter(ChangePassError::class.java)
                        .let { adapter ->
                            try {
                                adapter.fromJson(errors)
                            } catch (e: IOException) {
                                e.printStackTrace()
                                null
                            }
                        }
                }
                ?.apply {
                    // emit suspends on a shared flow with no buffer, so it runs in its own
                    // coroutine instead of blocking handleError.
                    viewModelScope.launch {
                        errorEvents.emit(this@apply as ChangePassError)
                    }
                }
                // No usable errors object: parse the whole body as ChangePassError when an error code is present
                ?: errorCode?.apply {
                    Types.getRawType(ChangePassError::class.java).let { adapter ->
                        JsonHelper.moshi.adapter<ChangePassError>(adapter)
                            .let { adapter ->
                                val validationResponse: ChangePassError? =
                                    try {
                                        // The !! holds because this branch is only reached when
                                        // response was parsed from a non-null body.
                                        adapter.fromJson(appError.body!!)
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                        null
                                    } catch (e: JsonDataException) {
                                        e.printStackTrace()
                                        null
                                    }

                                validationResponse?.apply {
                                    viewModelScope.launch {
                                        errorEvents.emit(this@apply as ChangePassError)
                                    }
                                }
                            }
                    }
                }
        }

    }




    /**
     * Complete is set here once forgetPassChange returns, and handleError sets it too on the error
     * path.
     */
    fun changePassword(token: String, pass: String, repeatPass: String) = launchInIO {
        connectionStatus.value = LoadState.Loading
        val request = ForgetPassChangeRequest(token, pass, repeatPass)
        authRepo.forgetPassChange(request)
        connectionStatus.value = LoadState.Complete
    }
}
