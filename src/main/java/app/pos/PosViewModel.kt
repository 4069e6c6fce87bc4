/*
 * Drives a POS QR screen by fetching or requesting POS QR data through PaymentRepository and
 * exposing its posQrFlow. Failures are sorted: timeouts go to timeoutFlow, and other errors go to
 * the base handler. A body that parses as a NOT_FOUND error is also emitted on notFoundFlow. Each
 * action brackets its repository call with Loading and Complete on connectionStatus.
 */
package app.pos

import androidx.lifecycle.viewModelScope
import app.base.LoadState
import app.repository.PaymentRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.NotFoundError
import com.ixmetix.fast_and_shift.data.model.request.PosBody
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import payment.summary.PaymentViewModel

class PosViewModel(val posId: String?, val posName: String?, val posCode:String?, private val repo: PaymentRepository): PaymentViewModel() {
    val itemsFlow = repo.posQrFlow
    val notFoundFlow = MutableSharedFlow<NotFoundError>()
    val errorFlow7 = MutableSharedFlow<AppError>()

    val timeoutFlow = MutableSharedFlow<Boolean>()

    override fun handleError(appError: AppError) {
        // This is set through value rather than postValue, so handleError has to run on the main
        // thread.
        connectionStatus.value = LoadState.Complete
        // A timeout emits true on timeoutFlow and skips both the not-found check and the base
        // handler.
        if (appError.exception is SocketTimeoutException || appError.exception is InterruptedIOException) {
            viewModelScope.launch {
                timeoutFlow.emit(true)
            }
        }

        else if (!handleNotFound(appError)) super.handleError(appError)
    }

    // The body is checked asynchronously, so the error is always passed on to the base handler as well.
    private fun handleNotFound(appError: AppError): Boolean {
        launchInIO {

            var err: NotFoundError? = null
            // With a null body or a parse failure, err stays null and nothing is emitted; only the
            // stack trace is printed.
            appError.body?.let { body ->
                try {
                    err = JsonHelper.moshi.adapter(NotFoundError::class.java).fromJson(body)
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: JsonDataException) {
                    e.printStackTrace()
                }
            }

            connectionStatus.postValue(LoadState.Complete)
            err?.let {
                // Only a parsed body whose status is exactly NOT_FOUND is emitted, and any other
                // status is dropped.
                if (it.status == "NOT_FOUND") { notFoundFlow.emit(it) }
            }
        }
        return false
    }

    fun fetchByGuid(guid: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repo.fetchPosQrByCode(guid)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun updatePos(id: String, body: String) =  launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repo.requestPosQr(id, PosBody(body))
        connectionStatus.postValue(LoadState.Complete)
    }

}
