/*
 * Drives the one-time-code confirmation of a loan order, exposing the repository's send and
 * confirm flows and calling the repository with the order number taken from the confirm response.
 * Each request brackets its repository call with Loading and Complete on connectionStatus. When an
 * error reaches handleError, its JSON body is parsed into a LoanRequestError and emitted with the
 * error message on eventFlow. Anything that cannot be parsed that way goes to the base handling
 * instead.
 */
package app.loan

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.ContextRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.LoanRequestError
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanConfirmResponse
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LoanConfirmViewModel(val response: EvocaLoanConfirmResponse?, private val repository: ContextRepository):
    BaseViewModel() {
    val sendOtpFlow = repository.otpSendFlow
    val resultFlow = repository.otpConfirmFlow
    /**
     * Created with no replay, so an error emitted while nothing collects is lost rather than
     * delivered later.
     */
    val eventFlow = MutableSharedFlow<Pair<String?, LoanRequestError>>()
    val loadingState = MutableStateFlow(false)
    var amount: Double? = null

    // Emits a loan request error parsed from the error body if possible, otherwise falls back to the default handling
    override fun handleError(appError: AppError) {
        // Set before any parsing so the loading indicator ends whichever branch below returns.
        connectionStatus.value = LoadState.Complete
        appError.body?.let { body ->
            val type = Types.newParameterizedType(
                ErrorResponse::class.java,
                LoanRequestError::class.java
            )
            val adapter: JsonAdapter<ErrorResponse<LoanRequestError>> = JsonHelper.moshi
                .adapter<ErrorResponse<LoanRequestError>>(type)
            var listError: ErrorResponse<LoanRequestError>? = null
            try {
                // A malformed body is only logged and leaves listError null, which sends control
                // to super.handleError at the end.
                listError = adapter.fromJson(body)
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JsonDataException) {
                e.printStackTrace()
            }
            if(listError != null) {
                // The errors part is written back to JSON and read again with a LoanRequestError
                // adapter, turning it into a LoanRequestError.
                val errorListJson = JsonHelper.moshi.adapter(LoanRequestError::class.java).toJson(listError.errors)
                var errorList: LoanRequestError? = null
                errorListJson?.run {
                    val codoAdapter =
                        JsonHelper.moshi.adapter(LoanRequestError::class.java)
                    try {
                        errorList = codoAdapter.fromJson(this)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // The return skips super.handleError, so a parsed error is reported only through
                // eventFlow and not also through the base handling.
                errorList?.let { elist ->
                    viewModelScope.launch {
                        eventFlow.emit(Pair(appError.message, elist))
                    }
                    return
                }
                // Fallback when the errors part gave nothing: it runs only if an errorCode is
                // present, and then the whole body is parsed as one LoanRequestError.
                listError.errorCode?.let {
                    val type =
                        Types.getRawType(LoanRequestError::class.java)
                    val adapter: JsonAdapter<LoanRequestError> =
                        JsonHelper.moshi.adapter<LoanRequestError>(type)
                    var errorCode: LoanRequestError? =
                        null
                    try {
                        errorCode = adapter.fromJson(body)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: JsonDataException) {
                        e.printStackTrace()
                    }
                    errorCode?.let { elist ->
                        viewModelScope.launch {
                            eventFlow.emit(Pair(appError.message, elist))
                        }
                        return
                    }
                }
            }
        }
        // Reached when there is no body, the body fails to parse, or neither path produced a
        // LoanRequestError.
        super.handleError(appError)
    }

    fun confirmLoan() = launchInIO {
        repository.refresh()
    }

    fun verifyOrder(cardReference: String?) = launchInIO {
        // Without a response or order number nothing is sent and the loading state is left
        // untouched.
        val orderNumber = response?.orderNumber ?: return@launchInIO
        // A null card reference also skips the call, so no Loading is posted in that case.
        cardReference?.let {
            connectionStatus.postValue(LoadState.Loading)
            repository.confirmOtp(orderNumber, it)
            connectionStatus.postValue(LoadState.Complete)
        }
    }

    fun loadOrderStatus() = launchInIO {
        val orderNumber = response?.orderNumber ?: return@launchInIO
        connectionStatus.postValue(LoadState.Loading)
        // Asks the repository to send a code for the order; confirmation later goes through
        // verifyOrder with the same order number.
        repository.sendOtp(orderNumber)
        connectionStatus.postValue(LoadState.Complete)
    }
}
