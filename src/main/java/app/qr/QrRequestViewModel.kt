/*
 * Sends a QR request through the repository while reporting load state, and turns a failed
 * response into a RequestQrAmountError event for the screen. Successful results are not produced
 * here: sharedEvents simply exposes the repository's requestQrFlow. When an error arrives, its
 * body is parsed as ErrorResponse<RequestQrAmountError>, and up to two ways of getting a
 * RequestQrAmountError from it are tried in turn. The first one that yields an object emits it on
 * mutableEvents; if neither does, the parent class's handling runs instead. The typed amount is
 * kept apart so the field can show it again.
 */
package app.qr

import androidx.lifecycle.viewModelScope
import app.base.LoadState
import app.repository.PaymentRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.RequestQrAmountError
import com.ixmetix.fast_and_shift.data.model.request.RequestQrBody
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Handles QR request submission with error parsing.
 */
class QrRequestViewModel(
    private val repository: PaymentRepository
) : payment.summary.PaymentViewModel() {

    val sharedEvents = repository.requestQrFlow
    val mutableEvents = MutableSharedFlow<RequestQrAmountError>()

    /**
     * The block runs under launchInIO, so state is set with postValue, and Complete is posted only
     * once requestQr has returned.
     */
    fun submitQrRequest(body: RequestQrBody) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repository.requestQr(body)
        connectionStatus.postValue(LoadState.Complete)
    }

    override fun handleError(appError: AppError) {
        // The value is assigned directly rather than posted, which for LiveData means this must
        // run on the main thread.
        connectionStatus.value = LoadState.Complete
        val value = appError.body
        if (value != null) {
            // Moshi needs the full generic type, ErrorResponse<RequestQrAmountError>, to build an
            // adapter for the wrapper.
            val type = Types.newParameterizedType(
                ErrorResponse::class.java, RequestQrAmountError::class.java
            )
            val jsonAdapter: JsonAdapter<ErrorResponse<RequestQrAmountError>?> =
                JsonHelper.moshi.adapter(type)
            // Malformed JSON or a type mismatch gives null here, and the code then falls through
            // to super.handleError.
            val error = try {
                jsonAdapter.fromJson(value)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            }

            if (error != null) {
                // The errors field is serialized again and read back as a RequestQrAmountError
                val json = JsonHelper.moshi.adapter(RequestQrAmountError::class.java)
                    .toJson(error.errors)
                val moshiVal = if (json != null) {
                    val errorAdapter = JsonHelper.moshi.adapter(RequestQrAmountError::class.java)
                    try {
                        errorAdapter.fromJson(json)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }

                // Returning after the emit stops super.handleError from also handling this error.
                if (moshiVal != null) {
                    // emit suspends but handleError does not, so the emit is launched in
                    // viewModelScope.
                    viewModelScope.launch { mutableEvents.emit(moshiVal) }
                    return
                }

                // With an error code, the whole body is read as a RequestQrAmountError
                if (error.errorCode != null) {
                    // For a plain Class, getRawType returns that same class, so this adapter reads
                    // the body as RequestQrAmountError itself.
                    val rawType = Types.getRawType(RequestQrAmountError::class.java)
                    val rawAdapter = JsonHelper.moshi.adapter<RequestQrAmountError?>(rawType)
                    val errorObj = try {
                        rawAdapter.fromJson(value)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    } catch (e: JsonDataException) {
                        e.printStackTrace()
                        null
                    }
                    if (errorObj != null) {
                        viewModelScope.launch { mutableEvents.emit(errorObj) }
                        return
                    }
                }
            }
        }
        // Reached when the body is null, cannot be parsed, or neither attempt produced an error
        // object.
        super.handleError(appError)
    }

    /** The amount typed last; zero until one is typed. */
    var amount: Double = 0.0
        private set

    /** Keeps [amount] for the field to show again; this request carries no fee. */
    fun updateAmount(amount: Double, @Suppress("UNUSED_PARAMETER") fee: Double) {
        // The fee argument is ignored.
        this.amount = amount
    }
}
