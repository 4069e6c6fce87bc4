/*
 * Loads paged city history through the repository and turns failed requests into typed filter
 * errors for the screen. fetchHistory and filterHistory both run inside launchInIO, set
 * shouldResetList before asking historyRepo.loadHistoryPaged for a page, and wrap that call with
 * connectionStatus or loadingState updates. When a request fails, handleError marks both load
 * states Complete, lets the parent class handle the error, then parses the error body and emits
 * any HistoryFilterErrors on filterErrorFlow.
 */
package app.history3

import androidx.lifecycle.viewModelScope
import app.base.LoadState
import app.repository.HistoryRepository
import app.util.isoDateWithOffset
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.HistoryFilterErrors
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import history.HistoryViewModel2
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class HistoryViewModel(
  historyRepo: HistoryRepository
) : HistoryViewModel2(historyRepo) {
    /**
     * Created with no replay and no buffer, so an emit with no active collector is dropped, and an
     * error raised before the screen starts collecting is never seen.
     */
    private val _errorFlow = MutableSharedFlow<HistoryFilterErrors>()
    val filterErrorFlow get() = _errorFlow

    /** The pages of the city history, as loadHistoryPaged publishes them. */
    val historyState = historyRepo.historyEvents

    /**
     * Both load states are set to Complete before super runs, so a spinner started by fetchHistory
     * or filterHistory stops even when the body cannot be parsed.
     */
    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete
        loadingState.value = LoadState.Complete
        super.handleError(appError)
        appError.body?.let {
            val errorParams = Types.newParameterizedType(ErrorResponse::class.java, HistoryFilterErrors::class.java)
            val errorAdapter = JsonHelper.moshi.adapter<ErrorResponse<HistoryFilterErrors>>(errorParams)

            // A malformed or mismatched body prints its stack trace and yields null, which skips
            // all filter error handling below.
            val parsedResponse = try {
                errorAdapter.fromJson(it)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            }
            parsedResponse?.let { parsed ->
                val errorType = JsonHelper.moshi.adapter(HistoryFilterErrors::class.java).toJson(parsed.errors)
                val errorDataAdapter = errorType?.let { json ->
                    try {
                        JsonHelper.moshi.adapter<HistoryFilterErrors>(HistoryFilterErrors::class.java).fromJson(json)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                }
                // The emit is launched in viewModelScope because handleError is not a suspend
                // function.
                errorDataAdapter?.let { viewModelScope.launch { _errorFlow.emit(it) } }
                    ?: run {
                        // Fall back to reading the filter errors from the whole body
                        parsed.errorCode?.let { _ ->
                            val directType = Types.getRawType(HistoryFilterErrors::class.java)
                            // Runs only when errorCode is present; here it is the whole error body
                            // from the outer let, parsed directly as HistoryFilterErrors so that
                            // top-level filter errors still reach the flow.
                            val directAdapter = try {
                                JsonHelper.moshi.adapter<HistoryFilterErrors>(directType).fromJson(it)
                            } catch (e: IOException) {
                                e.printStackTrace()
                                null
                            } catch (e: JsonDataException) {
                                e.printStackTrace()
                                null
                            }
                            directAdapter?.let { viewModelScope.launch { _errorFlow.emit(it) } }
                        }
                    }
            }
        }
    }

    fun fetchHistory(
        filters: Map<String, String?>,
        page: Int? = 1,
        append: Boolean = false,
        showLoading: Boolean = false
    ): Job =
        launchInIO {
            if (showLoading) { connectionStatus.value = LoadState.Loading }
            // Set before the load starts so the flag matches the page being loaded; for example,
            // fetchHistory(filters, page = 3, append = true) leaves it false.
            shouldResetList = !append
            // Requests 20 items of the given page, with isoDateWithOffset(-365) as the second
            // argument; a null page is passed through unchanged.
            historyRepo.loadHistoryPaged(filters, isoDateWithOffset(-365), 20, page)
            if (showLoading) { connectionStatus.value = LoadState.Complete }
        }


    fun filterHistory(
        filters: Map<String, String?>,
        append: Boolean = false
    ): Job =
        launchInIO {
            loadingState.postValue(LoadState.Loading)
            shouldResetList = !append
            // Always restarts at page 1 and leaves the page size to the default of
            // loadHistoryPaged; loadingState is updated with postValue, unlike fetchHistory's
            // direct value writes.
            historyRepo.loadHistoryPaged(filters, isoDateWithOffset(-365), page = 1)
            loadingState.postValue(LoadState.Complete)
        }
}
