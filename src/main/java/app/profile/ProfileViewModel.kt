/*
 * Backs the profile screen by exposing repository flows for profile and auth state, and by running
 * profile load, update and sign-out calls on the IO launcher with Loading and Complete status.
 * handleError resets the status before the base handling, then parses a failed request's body in
 * two stages into UpdateProfileError values emitted on errors. checkStaleData compares a stored
 * timestamp with the current time and signals refreshFlow when the gap is over three days.
 * decryptWalletAddress reads the shared wallet response and decrypts its address with a key from
 * secure preferences.
 */
package app.profile

import android.util.Base64
import app.base.LoadState
import app.core.AppState
import app.crypto.CryptoHelper
import app.prefs.Preferences
import app.repository.AuthRepository
import app.repository.ProfileViewModel as ProfileRepository
import app.viewmodel.BaseViewModel
import androidx.lifecycle.viewModelScope
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.UpdateProfileError
import com.ixmetix.fast_and_shift.data.model.request.UpdateProfile
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ProfileViewModel(
    profileRepo: ProfileRepository,
    authRepo: AuthRepository,
    private val preferences: Preferences
) : BaseViewModel(profileRepo, authRepo) {

    val authFlow = authRepo.checkProfileFlow
    val profileFlow = profileRepo.userProfileFlow
    var profileState = profileRepo.profile
        private set
    val refreshFlow = MutableSharedFlow<Boolean>()


    val errors = MutableSharedFlow<UpdateProfileError>()

    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete
        super.handleError(appError)
        // Without a body there is nothing to parse, so only the base handling runs.
        val body = appError.body ?: return

        // Builds the generic type ErrorResponse<UpdateProfileError> so Moshi can read the envelope
        // with typed errors; read or data failures yield null.
        val type = Types.newParameterizedType(ErrorResponse::class.java, UpdateProfileError::class.java)
        val adapter: JsonAdapter<ErrorResponse<UpdateProfileError>> = JsonHelper.moshi.adapter<ErrorResponse<UpdateProfileError>>(type)

        val errorResponse = try {
            adapter.fromJson(body)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: JsonDataException) {
            e.printStackTrace()
            null
        }

        if(errorResponse != null) {
            // Round-trips the parsed errors field through JSON into a fresh UpdateProfileError; if
            // that yields null, the fallback below is tried.
            val json = JsonHelper.moshi.adapter(UpdateProfileError::class.java).toJson(errorResponse.errors)
            val errorObject = json?.let {
                JsonHelper.moshi.adapter<UpdateProfileError>(UpdateProfileError::class.java).run {
                    try {
                        fromJson(it)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                }
            }

            if(errorObject != null) {
                // emit suspends, so it runs in a coroutine in viewModelScope.
                viewModelScope.launch {
                    errors.emit(errorObject)
                }
            }
           else if(errorResponse.errorCode != null) {
                val errorObjType = UpdateProfileError::class.java
                val errorObjRaw = Types.getRawType(errorObjType)
                val errorObjAdapter = JsonHelper.moshi.adapter<UpdateProfileError>(errorObjRaw)
                val errorRawObj = try {
                    errorObjAdapter.fromJson(body)
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                } catch (e: JsonDataException) {
                    e.printStackTrace()
                    null
                }
                if(errorRawObj != null) {
                    viewModelScope.launch {
                        errors.emit(errorRawObj)
                    }
                }
            }
        }
    }

    fun refreshProfile(): Job = launchInIO {
        profileRepo.loadProfile(false)
    }

    fun signOut(): Job = launchInIO {
        connectionStatus.value = LoadState.Loading
        authRepo.checkProfile()
        connectionStatus.value = LoadState.Complete
    }

    fun checkStaleData(): Job = launchInIO {
        val lastTime = preferences.appPreferences.thirdTime
        val newTime = System.currentTimeMillis()
        val diff = newTime - lastTime
        // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms; a gap of four days (345,600,000 ms) exceeds
        // it, emits true and stores the new time.
        val three_days = 3 * 24 * 60 * 60 * 1000
        if (diff > three_days) {
            // refreshFlow has no replay, so with no collector the signal is dropped while the
            // timestamp is still updated.
            refreshFlow.emit(true)
            preferences.appPreferences.thirdTime = newTime
        }
    }

    fun decryptWalletAddress(): String? {
        val response = AppState.walletXResponse

        // Returns null when there is no wallet response, no address, or no stored username.
        if (response!= null) {
            return response.walletAddress?.let {
                val owner = preferences.userSecurePreferences.username
                if (owner.isEmpty()) return null
                val walletKey = Base64.decode(owner, Base64.DEFAULT)
                CryptoHelper.decrypt(it, walletKey)
            }
        }

        return null
    }

    fun updateProfile(data: UpdateProfile): Job = launchInIO {
        connectionStatus.value = LoadState.Loading
        profileRepo.updateProfile(data)
        connectionStatus.value = LoadState.Complete
    }
}
