/*
 * Exposes a PaymentAutoFillRepository's streams to observers and runs repository calls, with a
 * Loading post on connectionStatus before each call and a Complete post after it. The repository's
 * own flows are passed on as they are. handleError, an override of the base hook, tries to turn
 * the error body into an AppError on errors before falling back to the base handling.
 */
package app.autofill.history

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.LoadState
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.repository.PaymentAutoFillRepository

class DetailViewModel(private val repo: PaymentAutoFillRepository) : BaseViewModel() {

    val progress = repo.list
    val items = repo.item
    val errors = MutableSharedFlow<AppError>()
    val status = repo.deleted

    // A server error parsed from the response body goes to errors instead of the default handling
    override fun handleError(appError: AppError) {
        // Complete is posted first, so whichever branch below ends the call leaves the loading
        // state cleared.
        connectionStatus.postValue(LoadState.Complete)
        appError.body?.let { body ->
            val type = Types.newParameterizedType(
                ErrorResponse::class.java,
                AppError::class.java
            )
            val adapter: JsonAdapter<ErrorResponse<AppError>> =
                JsonHelper.moshi.adapter(type)
            // A body that is not valid JSON, or does not match ErrorResponse, gives null here and
            // skips straight to the base handling.
            val s: ErrorResponse<AppError>? = try {
                adapter.fromJson(body)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            }
            s?.let { e ->
                val jsonAdapter = JsonHelper.moshi.adapter(AppError::class.java)
                // The nested errors value is written back to JSON and read again as a standalone
                // AppError; a null at either step moves on to the errorCode check.
                val data: AppError? = jsonAdapter.toJson(e.errors)?.let { result ->
                    try {
                        JsonHelper.moshi.adapter(AppError::class.java).fromJson(result)
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                        null
                    }
                }
                data?.let {
                    // The emit runs in viewModelScope, so this method returns without waiting for
                    // it; the return keeps the base handler from also running.
                    viewModelScope.launch {
                        errors.emit(it)
                    }
                    return
                }
                e.errorCode?.let {
                    val rawType = Types.getRawType(AppError::class.java)
                    val data2: AppError? = try {
                        JsonHelper.moshi.adapter<AppError>(rawType)
                            .fromJson(body)
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                        null
                    }
                    data2?.let {
                        viewModelScope.launch {
                            errors.emit(it)
                        }
                        return
                    }
                }
            }
        }


        super.handleError(appError)
    }

    fun refresh() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repo.loadPaymentAutoFills()
        connectionStatus.postValue(LoadState.Complete)
    }

    fun loadItem(id: Int) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        // The id goes unchanged to deletePaymentAutoFill; Complete is posted only after that call
        // returns normally.
        repo.deletePaymentAutoFill(id)
        connectionStatus.postValue(LoadState.Complete)

    }

    fun select(index: Int) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        // The index goes unchanged to loadFirstPaymentAutoFill; the caller gets whatever
        // launchInIO returns, not the loaded data.
        repo.loadFirstPaymentAutoFill(index)
        connectionStatus.postValue(LoadState.Complete)
    }
}
