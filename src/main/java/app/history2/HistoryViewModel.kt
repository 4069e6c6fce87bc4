/*
 * Loads and filters cash-out history and submits cash-out requests through the repository,
 * exposing the repository's history and submission flows directly. Each load runs inside
 * launchInIO and posts LoadState changes to connectionStatus or stateLiveData around the
 * repository call. handleError resets both indicators, then tries to turn the error body into
 * HistoryFilterErrors emitted on errorFlow4. Amount bounds come from a fixed minimum and the
 * balance held in AppState.
 */
package app.history2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.LoadState
import app.core.AppState
import app.repository.AtmCashOutRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.HistoryFilterErrors
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import payment.summary.PaymentViewModel

class HistoryViewModel(private val repository: AtmCashOutRepository) : PaymentViewModel() {
    var showLoading = false
    val stateFlow= repository.cashoutHistoryFlow
    val eventsFlow = repository.cashoutSubmittedFlow
    /**
     * Created with default settings, so there is no replay and errors emitted while nothing
     * collects are dropped.
     */
    val errorFlow4 = MutableSharedFlow<HistoryFilterErrors>()
    /**
     * Starts at Complete, so no loader shows before the first fetch.
     */
    val stateLiveData = MutableLiveData<LoadState>(LoadState.Complete)
    private val minAmount = 1000.0
    var amount = 0.0
    private var commission = 0.0

    fun setAmounts(amount: Double, commission: Double) {
        this.amount = amount
        this.commission = commission
    }


    /**
     * Both indicators are set to Complete before any parsing, so the loaders stop even when the
     * body cannot be read.
     */
    override fun handleError(appError: AppError) {
        connectionStatus.postValue(LoadState.Complete)
        stateLiveData.postValue(LoadState.Complete)
        super.handleError(appError)
        val errors = parseErrors(appError.body.orEmpty())

        // The fallback parsing runs only when parseErrors finds no entries.
        if (errors.entries.firstOrNull() == null) {
            appError.body?.let { body ->
                val type = Types.newParameterizedType(
                    ErrorResponse::class.java, HistoryFilterErrors::class.java
                )
                val adapter = JsonHelper.moshi.adapter<ErrorResponse<HistoryFilterErrors>>(type)
                // Malformed or mismatched JSON yields null here, and the rest of the fallback is
                // skipped.
                val errorResponse = try {
                    adapter.fromJson(body)
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                } catch (e: JsonDataException) {
                    e.printStackTrace()
                    null
                }
                errorResponse?.let { response ->
                    // Try to extract HistoryFilterErrors from response.errors
                    val errorsJson = JsonHelper.moshi.adapter(HistoryFilterErrors::class.java)
                        .toJson(response.errors)
                    // The errors value is written back to JSON and read again as
                    // HistoryFilterErrors, so any shape Moshi can map becomes the typed object.
                    val filterErrors = if (errorsJson != null) {
                        JsonHelper.moshi.adapter(HistoryFilterErrors::class.java).let {
                            try {
                                it.fromJson(errorsJson)
                            } catch (e: IOException) {
                                e.printStackTrace()
                                null
                            }
                        }
                    } else null

                    if (filterErrors != null) {
                        // emit suspends and handleError does not, so the emit is launched in
                        // viewModelScope.
                        viewModelScope.launch {
                            errorFlow4.emit(filterErrors)
                        }
                    } else if (response.errorCode != null) {
                        // getRawType on a plain class returns that same class.
                        val type = Types.getRawType(HistoryFilterErrors::class.java)
                        val adapter = JsonHelper.moshi.adapter<HistoryFilterErrors>(type)
                        val errors = try {
                            val error = adapter.fromJson(body)
                            error
                        } catch (e: IOException) {
                            e.printStackTrace()
                            null
                        } catch (e: JsonDataException) {
                            e.printStackTrace()
                            null
                        }
                        errors?.let {
                            viewModelScope.launch {
                                errorFlow4.emit(it)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getMinimumAmount(): Double {
        return minAmount
    }

    /**
     * Uses the current balance when one is known, otherwise the base class limit.
     */
    override fun getMaximumAmount(): Double = AppState.balance?.balance ?: super.getMaximumAmount()
    /**
     * Loading is posted before the request and Complete after it returns, so a request that throws
     * skips the Complete post in this block.
     */
    fun updateDistance(quantity: Double) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repository.requestCashOut(quantity)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun applyFilters(
        filters: Map<String, String>,
        page :Int = 1,
        showLoading : Boolean = false,
        showInternalLoader : Boolean = false
    ): Job = launchInIO {
        // Without an internal loader, connectionStatus is left alone for this load.
        if(showInternalLoader)
        connectionStatus.postValue(LoadState.Loading)

        // Stored before the load so readers of showLoading during the load see the caller's
        // choice.
        this@HistoryViewModel.showLoading = showLoading
        repository.loadCashOutHistory(filters,page)
        if(showInternalLoader) connectionStatus.postValue(LoadState.Complete)


    }

    /**
     * Always loads page 1 and reports progress through stateLiveData instead of connectionStatus.
     */
    fun fetchHistory(params: Map<String, String>): Job = launchInIO {
        stateLiveData.postValue(LoadState.Loading)
        repository.loadCashOutHistory(params,1)
        stateLiveData.postValue(LoadState.Complete)
    }



}
