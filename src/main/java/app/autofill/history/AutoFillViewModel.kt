/*
 * Attaches an account through the repository and turns failed API calls into AppError events for
 * the screen. authorize posts Loading and Complete around the repository call. handleError first
 * ends the loading state, then reads the error body as an ErrorResponse envelope. It emits the
 * nested errors object or, when an errorCode is present, the whole body as an AppError, and passes
 * anything it cannot parse to the base class.
 */
package app.autofill.history

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.AutoFillRepository
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import androidx.lifecycle.viewModelScope
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** ViewModel for managing auto fill action */
class AutoFillViewModel(private val repository: AutoFillRepository) : BaseViewModel() {

    /**
     * Exposes the repository's shared flow unchanged, so collectors see whatever the repository
     * emits for attach results.
     */
    val repoEvents = repository.attachResultSharedFlow

    /** Shared flow for emitting errors. */
    val errorEvents: MutableSharedFlow<AppError?> = MutableSharedFlow()

    override fun handleError(appError: AppError) {
        connectionStatus.postValue(LoadState.Complete)
        appError.body?.let { body ->
            // 1. Parse the API error envelope: { errors, errorCode }
            val type = Types.newParameterizedType(
                ErrorResponse::class.java,
                AppError::class.java
            )
            val adapter = JsonHelper.moshi.adapter<ErrorResponse<AppError>>(type)
            // A malformed or mismatched body yields null here, which skips straight to the default
            // handling.
            val envelope = try {
                adapter.fromJson(body)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            }
            envelope?.let { err ->

                // 2. The "errors" object
                val nestedJson = JsonHelper.moshi
                    .adapter(AppError::class.java)
                    .toJson(err.errors)

                // The errors object is written back to JSON and read again as a standalone
                // AppError. When that gives a non-null value, it is emitted and the return leaves
                // handleError, so super.handleError is not called.
                val validationAppError = nestedJson?.let {
                    JsonHelper.moshi
                        .adapter(AppError::class.java)
                        .let { adapter ->
                            try {
                                adapter.fromJson(nestedJson)
                            } catch (e: IOException) {
                                e.printStackTrace()
                                null
                            }
                        }
                }
                validationAppError?.let {errors->
                    viewModelScope.launch {
                        // emit suspends, so it runs in a coroutine; with no replay buffer, an
                        // error emitted while nobody collects errorEvents is dropped.
                        errorEvents.emit(errors)
                    }
                    return
                }

                // 3. If an errorCode is present, parse the whole body as an AppError
                val raw   : Class<*>                               =     AppError::class.java
                if (err.errorCode != null) {
                    // getRawType of a plain Class returns that same class.
                    val rawType: java.lang.reflect.Type             =    Types.getRawType(raw)
                    val errorResponseAdapter: JsonAdapter<AppError>      =    JsonHelper.moshi.adapter(rawType)
                    val parsed = try {
                        errorResponseAdapter.fromJson(body)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                    parsed?.let {
                        viewModelScope.launch {
                            errorEvents.emit(it)
                        }
                        return
                    }
                }
            }
        }

        // 4. Default handling
        super.handleError(appError)
    }

    fun authorize(fastexClientId: String, fastexAddress: String, twoFactorCode: String): Job {
        return launchInIO {
            connectionStatus.postValue(LoadState.Loading)
            repository.attachFastexAccount(fastexClientId, fastexAddress, twoFactorCode)
            connectionStatus.postValue(LoadState.Complete)
        }
    }
}
