/*
 * Calls AutoFillRepository.fetchFastEx between Loading and Complete posts on connectionStatus, and
 * passes the repository's fastExRefreshSharedFlow on as progress. handleError takes the same
 * three-step route as DetailViewModel. It parses the body as ErrorResponse, then tries the nested
 * errors, then the whole body when errorCode is set. The result is emitted on errors, or the base
 * handler runs.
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
import app.repository.AutoFillRepository

public class ListViewModel(private val repo: AutoFillRepository) : BaseViewModel() {

    /**
     * This is the same flow object the repository holds; nothing is buffered or transformed here.
     */
    val progress = repo.fastExRefreshSharedFlow
    /**
     * No replay is configured, so an AppError emitted while nothing collects is not delivered
     * later.
     */
    val errors = MutableSharedFlow<AppError>()

    // A server error parsed from the response body goes to errors instead of the default handling
    override fun handleError(appError: AppError) {
        connectionStatus.postValue(LoadState.Complete)
        appError.body?.let { body ->
            val type = Types.newParameterizedType(
                ErrorResponse::class.java,
                AppError::class.java
            )
            val adapter: JsonAdapter<ErrorResponse<AppError>> =
                JsonHelper.moshi.adapter(type)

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
                val data: AppError? = jsonAdapter.toJson(e.errors)?.let { result ->
                    try {
                        JsonHelper.moshi.adapter(AppError::class.java).fromJson(result)
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                        null
                    }
                }
                // If the value read back is null, control goes on to the errorCode branch rather
                // than to the base handler.
                data?.let {
                    viewModelScope.launch {
                        errors.emit(it)
                    }
                    return
                }
                e.errorCode?.let {
                    val rawType = Types.getRawType(AppError::class.java)
                    // This fallback reads the full body, not the errors field, so the AppError is
                    // filled from the top-level fields.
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


        // Reached when there is no body, when parsing fails, or when neither route yields an
        // AppError.
        super.handleError(appError)
    }

    fun load() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repo.fetchFastEx()
        // Complete is posted only once fetchFastEx returns; handleError also posts Complete on its
        // own path.
        connectionStatus.postValue(LoadState.Complete)
    }
}
