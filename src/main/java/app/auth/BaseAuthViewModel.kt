/*
 * Turns a failed request's error body into an AuthError and emits it on authErrors for the screens
 * to collect. handleError first parses the body as ErrorResponse<AuthError>, then extracts the
 * nested errors by a Moshi write-and-read round trip. Only when that yields nothing but errorCode
 * is set does it parse the whole body as an AuthError. Parse failures are printed and dropped, so
 * a missing or unreadable body emits nothing, while connectionStatus becomes Complete in every
 * case.
 */
package app.auth

import androidx.lifecycle.viewModelScope
import app.viewmodel.BaseViewModel
import app.base.LoadState
import app.repository.AuthRepository
import app.repository.ProfileViewModel
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.AuthError
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

open class BaseAuthViewModel(
  profileRepo: ProfileViewModel,
  authRepo: AuthRepository
) : BaseViewModel(profileRepo, authRepo) {

  var user: UserData? = null

  /**
   * Created with no replay or buffer, so an error emitted while no collector is active is lost.
   */
  val authErrors = MutableSharedFlow<AuthError>()

  val sessionFlow = authRepo.forgetPassChangeFlow

  override fun handleError(appError: AppError) {
    connectionStatus.value = LoadState.Complete
    appError.body?.let { body ->
      Types.newParameterizedType(ErrorResponse::class.java, AuthError::class.java).let { r ->
        JsonHelper.moshi.adapter<ErrorResponse<AuthError>>(r).let { adapter ->
          var errors: AuthError? = null
          try {
            adapter.fromJson(body)
          } catch (e: IOException) {
            e.printStackTrace()
            null
          } catch (e: JsonDataException) {
            e.printStackTrace()
            null
          }?.let { response ->
            // Prefer the nested errors; otherwise, when an error code is present, read the whole body as an AuthError
            JsonHelper.moshi.adapter<AuthError>(AuthError::class.java)
              .toJson(response.errors)?.let { er ->
                JsonHelper.moshi.adapter<AuthError>(AuthError::class.java).let { eAdapter ->
                  try {
                    // When errors is null, toJson writes the JSON literal null, which reads back
                    // as null and so falls through to the errorCode branch.
                    eAdapter.fromJson(er)
                  } catch (e: IOException) {
                    e.printStackTrace()
                    null
                  }
                }
              }
              ?.let { e -> errors = e }
            // errors is a captured var, so it needs !! instead of a smart cast; emit suspends,
            // hence the launch in viewModelScope.
            if (errors != null) viewModelScope.launch { authErrors.emit(errors!!) } else if (response.errorCode != null) {
              JsonHelper.moshi.adapter<AuthError>(Types.getRawType(AuthError::class.java)).let { adapter ->
                try {
                  adapter.fromJson(body)
                } catch (e: IOException) {
                  e.printStackTrace()
                  null
                } catch (e: JsonDataException) {
                  e.printStackTrace()
                  null
                }
              }?.let { authError ->
                viewModelScope.launch { authErrors.emit(authError) }
              }
            }
          }
        }
      }
    }
  }
}
