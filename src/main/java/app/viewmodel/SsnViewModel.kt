/*
 * Holds the SSN text the user types, derives a validity flag from it, and submits it through the
 * repository; the repository's createdCar stream is passed to the UI unchanged. When an error
 * reaches handleError, it clears the loading state and then tries to pull an SSN-specific message
 * out of the error body, emitting it on ssnEvents so the screen can show it.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.LoadState
import app.repository.CarsRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.SsnRequest
import com.ixmetix.fast_and_shift.data.model.response.SsnResponseError
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.io.IOException

class SsnViewModel(private val carsRepo: CarsRepository): BaseViewModel() {

    val ssnState = MutableStateFlow("")
    val repoFlow = carsRepo.createdCar
    /**
     * Cold flow: each collector gets true for any non-empty text and false for an empty string,
     * once per distinct value, since StateFlow skips repeats of an equal value.
     */
    val ssnValid = flow {
        ssnState.collect {
            emit(it.isNotEmpty())
        }
    }

    /**
     * With no replay, an event emitted while nothing is collecting is dropped, so the UI must
     * already be collecting to see it.
     */
    val ssnEvents = MutableSharedFlow<String?>()

    fun submitSsn() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        val request = SsnRequest(ssnState.value)
        carsRepo.addSsn(request)
        // Reached only if addSsn returns normally; if it throws, this line is skipped.
        connectionStatus.postValue(LoadState.Complete)
    }

    override fun handleError(appError: AppError) {
        connectionStatus.setValue(LoadState.Complete)
        super.handleError(appError)
            // parse the error body as an SSN error response
            appError.body?.let { body ->
                val adapter = JsonHelper.moshi.adapter<ErrorResponse<SsnResponseError>>(Types.newParameterizedType(ErrorResponse::class.java, SsnResponseError::class.java))
                // If the body is malformed or does not match ErrorResponse<SsnResponseError>, the
                // exceptions below are printed, resp stays null and no event is emitted.
                var resp: ErrorResponse<SsnResponseError>? = null
                try {
                    resp = adapter.fromJson(body)
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: JsonDataException) {
                    e.printStackTrace()
                }
                resp?.let {
                    val errAdapt = JsonHelper.moshi.adapter(SsnResponseError::class.java)
                    // Round-trips the errors field through the SsnResponseError adapter to get a
                    // typed value. When errors is null, ssnErr ends up null and the flat branch
                    // below is tried.
                    val errJson = errAdapt.toJson(it.errors)
                    var ssnErr: SsnResponseError? = null
                    if (errJson != null) {
                        try {
                            ssnErr = errAdapt.fromJson(errJson)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                    // The nested errors object takes priority; the flat reading is tried only when
                    // the outer response carries an errorCode.
                    if (ssnErr != null) {
                        // inner object error
                        viewModelScope.launch { ssnEvents.emit(ssnErr.ssn) }
                    } else if (it.errorCode != null) {
                        // if response does not have outer object
                        val flat = Types.getRawType(SsnResponseError::class.java)
                        // getRawType on a plain class returns that class, so this adapter reads
                        // the whole body as one SsnResponseError, for bodies whose ssn field sits
                        // at the top level.
                        val flatAdapt = JsonHelper.moshi.adapter<SsnResponseError>(flat)
                        var ssnErrSingle: SsnResponseError? = null
                        try {
                            ssnErrSingle = flatAdapt.fromJson(body)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: JsonDataException) {
                            e.printStackTrace()
                        }

                        // Emitting needs a coroutine because handleError does not suspend, so the
                        // emit is launched in viewModelScope.
                        ssnErrSingle?.let { err ->
                            viewModelScope.launch { ssnEvents.emit(err.ssn) }
                        }
                    }
                }
        }


    }
}
