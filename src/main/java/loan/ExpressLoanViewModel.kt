/*
 * Confirms an express loan and interprets its failures. submitOrder sends createResponse's order
 * number to the repository, whose confirmResponseFlow is exposed as events. handleError reads a
 * failure body as JSON and sends a loan-rejected message on mutableEvents, leaving other failures
 * to the base class.
 */
package loan

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.LoadState
import app.constants.ErrorCode as ErrorType
import app.repository.ExpressLoanRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.LoanRequestError
import com.ixmetix.fast_and_shift.data.model.response.CreateExpressLoanResponse
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ExpressLoanViewModel(
    val createResponse: CreateExpressLoanResponse,
    private val repository: ExpressLoanRepository
) : BaseViewModel() {
    /**
     * No replay or buffer: emit waits for collectors, and a message sent while none is collecting
     * is dropped.
     */
    val mutableEvents: MutableSharedFlow<String> = MutableSharedFlow()
    val events = repository.confirmResponseFlow

    /* configured loan terms */
    var amount: Double? = null
    var term: Double? = null
    var rate: Double? = null

    /**
     * Loading is cleared first so that a failure never leaves the screen in its loading state.
     */
    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete
        appError.body?.let { json ->
            val wrappedType =
                Types.newParameterizedType(ErrorResponse::class.java, LoanRequestError::class.java)
            val adapter: JsonAdapter<ErrorResponse<LoanRequestError>> =
                JsonHelper.moshi.adapter(wrappedType)

            // Malformed or mismatched JSON gives null, which falls through to the base handler.
            val errorResponse: ErrorResponse<LoanRequestError>? = try {
                adapter.fromJson(json)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            }

            errorResponse?.let {
                // The nested errors are written back to JSON and read again as a plain
                // LoanRequestError.
                val errorJson = JsonHelper.moshi
                    .adapter(LoanRequestError::class.java)
                    .toJson(errorResponse.errors)

                val realAdapter = JsonHelper.moshi.adapter(LoanRequestError::class.java)

                val parsed: LoanRequestError? = errorJson?.let {
                    try {
                        realAdapter.fromJson(it)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                }

                // The message comes from appError, and is empty if it has none. Any other error
                // type ends handling here with no event.
                parsed?.let {
                    viewModelScope.launch {
                        if (it.type == ErrorType.LoanRejected.code) {
                            mutableEvents.emit(appError.message ?: "")
                        }
                    }
                    // Returns from handleError itself, so super.handleError is skipped.
                    return
                }

                // Reached only if the nested errors could not be read. When an errorCode is
                // present, the whole body is tried as a flat LoanRequestError.
                errorResponse.errorCode?.let {
                    val realAdapter2: JsonAdapter<LoanRequestError> =
                        JsonHelper.moshi.adapter<LoanRequestError>(Types.getRawType(LoanRequestError::class.java))
                    val parsedError: LoanRequestError? = try {
                        realAdapter2.fromJson(json)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    } catch (e: JsonDataException) {
                        e.printStackTrace()
                        null
                    }
                    parsedError?.let {
                        viewModelScope.launch {
                            if (it.type == ErrorType.LoanRejected.code) {
                                mutableEvents.emit(appError.message ?: "")
                            }
                        }
                        return
                    }
                }
            }
        }
        // Reached when there is no body or when no LoanRequestError can be parsed.
        super.handleError(appError)
    }

    /**
     * With a null orderNumber nothing is requested, yet the status still goes to Loading and then
     * to Complete.
     */
    fun submitOrder() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        createResponse.orderNumber?.let { repository.confirmExpressLoan(it) }

        connectionStatus.postValue(LoadState.Complete)
    }
}
