/*
 * Runs a password change and turns failure bodies into NewPassError values for observers.
 * changePassword marks connectionStatus as Loading, sends a ChangePassRequest through authRepo and
 * then marks it Complete. handleError ends loading, calls the base handler, then parses the error
 * body as ErrorResponse<NewPassError> and emits the extracted errors on passErrors. If that yields
 * nothing and an errorCode is present, it reads the whole body as NewPassError instead.
 */
package app.profile2

import app.viewmodel.BaseViewModel
import app.base.LoadState
import app.repository.AuthRepository
import app.repository.ProfileViewModel
import androidx.lifecycle.viewModelScope
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.NewPassError
import com.ixmetix.fast_and_shift.data.model.request.ChangePassRequest
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.Type
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ChangePasswordViewModel(
    profileRepo: ProfileViewModel,
    authRepo: AuthRepository
) : BaseViewModel(profileRepo, authRepo) {

    val authEvents = authRepo.changePasswordFlow
    /**
     * This flow has no replay, so an error emitted while nothing is collecting is not kept for
     * later collectors.
     */
    val passErrors = MutableSharedFlow<NewPassError>()

    override fun handleError(appError: AppError) {
        // Set before the base handling, so a failed request also leaves the Loading state.
        connectionStatus.value = LoadState.Complete
        super.handleError(appError)
        val body = appError.body
        // A null body, unreadable JSON or a mismatched shape all give null here, so this path
        // emits nothing.
        val error = body?.let { errorBody ->
            val parameterizedType = Types.newParameterizedType(
                ErrorResponse::class.java,
                NewPassError::class.java
            )
            val adapter: JsonAdapter<ErrorResponse<NewPassError>> = JsonHelper.moshi.adapter(
                parameterizedType)
            try {
                adapter.fromJson(errorBody)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            }
        }

        error?.let { errResponse ->
            val errorsParsed = JsonHelper.moshi.adapter(NewPassError::class.java).toJson(errResponse.errors)

            val parsed = errorsParsed?.let {
                val jsonAdapter: JsonAdapter<NewPassError> =
                    JsonHelper.moshi.adapter(
                        NewPassError::class.java
                    )
                try {
                    jsonAdapter.fromJson(it)
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }
            }

            if (parsed != null) {
                // handleError is not a suspending function, so the emission runs in a coroutine
                // tied to this ViewModel's lifetime.
                viewModelScope.launch {
                    passErrors.emit(parsed)
                }
            } else {
                // Reached only when there is an errorCode; in that case the whole body, not its
                // errors field, is read as NewPassError.
                val errorPARSED = errResponse.errorCode?.let {
                    val type: Type = Types.getRawType(NewPassError::class.java)
                    val jsonAdapter: JsonAdapter<NewPassError> =
                        JsonHelper.moshi.adapter(type)
                    try {
                        jsonAdapter.fromJson(body)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    } catch (e: JsonDataException) {
                        e.printStackTrace()
                        null
                    }
                }
                errorPARSED?.let {
                    viewModelScope.launch {
                        passErrors.emit(it)
                    }
                }
            }

        }
    }

    fun changePassword(password: String, newPassword: String, passwordNewConfirmation: String) = launchInIO {
        connectionStatus.value = LoadState.Loading
        val payload = ChangePassRequest(password, newPassword, passwordNewConfirmation)
        authRepo.changePassword(payload)
        connectionStatus.value = LoadState.Complete
    }

}
