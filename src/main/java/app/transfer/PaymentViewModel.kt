/*
 * Drives a payment screen: it sends QR, transfer, POS and discount requests through
 * PaymentRepository, re-exposes the repository's flows, and turns failures into typed one-shot
 * events. Each pay call builds its request body from the current selectedItem and installments,
 * then posts Loading and Complete on connectionStatus around the repository call. handleError
 * sorts a failure into a timeout, a not-found body, a TransferPayError body or the parent's
 * generic handling. setLimits is the only setter of amount and maxAmount, which getTotal is built
 * from.
 */
package app.transfer

import androidx.lifecycle.viewModelScope
import app.base.LoadState
import app.repository.PaymentRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.NotFoundError
import app.constants.Currency
import com.ixmetix.fast_and_shift.data.exceptions.TransferPayError
import com.ixmetix.fast_and_shift.data.model.request.TransferQrBody
import com.ixmetix.fast_and_shift.data.model.response.DiscountRequest
import com.ixmetix.fast_and_shift.data.model.response.PosPayRequestBody
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PaymentViewModel(
    val transferGuid: String?,
    private val repository: PaymentRepository
) : payment.summary.PaymentViewModel() {
    /**
     * Sent unchanged in PosPayRequestBody by payWithPos, so it must be set before that call; null
     * is passed as null.
     */
    var installments: Int? = null
    val accountFlow = repository.qrFlow
    val paymentFlow = repository.transferFlow
    val transferFlow = repository.messageFlow
    val discountFlow = repository.discountFlow

    /**
     * These flows have no replay, so an event emitted while nothing collects is dropped rather
     * than delivered later.
     */
    val payErrorEvents = MutableSharedFlow<TransferPayError>()
    val appErrorEvents = MutableSharedFlow<AppError>()
    val failureEvents = MutableSharedFlow<NotFoundError>()
    val successEvents = MutableSharedFlow<Boolean>()
 
    var maxAmount : Double? = null
        private set
    val currency = Currency.Amd

    /** The amount to pay before fee and discount, as the summary last set it. */
    var amount: Double? = null
        private set

    /**
     * Example: with maxAmount null, amount 100.0 and a parent total of 5.0 the result is 105.0;
     * after setLimits with max 120.0 it is 120.0 whatever amount holds.
     */
    override fun getTotal(): Double {
        // maxAmount, when set through setLimits, overrides the total computed by the parent class.
        return maxAmount ?: ((amount ?: 0.0) + super.getTotal())
    }

    override fun handleError(appError: AppError) {
        // Loading is ended first so every branch below, including the early returns, leaves the
        // status Complete.
        connectionStatus.setValue(LoadState.Complete)

        // Timeouts are reported through a dedicated event instead of the generic error handling
        when(appError.exception) {
            is SocketTimeoutException, is InterruptedIOException -> {
                // A timeout emits true on successEvents and stops here, skipping both the
                // not-found check and the parent handler.
                viewModelScope.launch { successEvents.emit(true) }
                return
            }
        }
        // handleNotFound returns false in every case, so this block always runs, while the
        // not-found parse and emit go on concurrently in a launched coroutine.
        if (!handleNotFound(appError)) {
            val bodyJson = appError.body
            if (bodyJson != null) {
                val moshi = JsonHelper.moshi
                // The body is first read as ErrorResponse wrapping TransferPayError; an unreadable
                // body yields null and falls through to the parent handler.
                val wrapperType = Types.newParameterizedType(ErrorResponse::class.java, TransferPayError::class.java)
                val wrapperAdapter = moshi.adapter<ErrorResponse<TransferPayError>>(wrapperType)
                val parsedBody = try {
                    wrapperAdapter.fromJson(bodyJson)
                } catch (ioException: IOException) {
                    ioException.printStackTrace()
                    null
                } catch (dataException: JsonDataException) {
                    dataException.printStackTrace()
                    null
                }

                if (parsedBody != null) {
                    // The errors field is written back to JSON and read again as TransferPayError,
                    // so only content that this adapter accepts becomes a pay error event.
                    val contentJson = moshi.adapter(TransferPayError::class.java).toJson(parsedBody.errors)

                    val contentError = if (contentJson != null) {
                        val handlerAdapter = moshi.adapter(TransferPayError::class.java)
                        try {
                            handlerAdapter.fromJson(contentJson)
                        } catch (ioException: IOException) {
                            ioException.printStackTrace()
                            null
                        }
                    } else null

                    if (contentError != null) {
                        viewModelScope.launch { payErrorEvents.emit(contentError) }
                        return
                    }
                    // When no usable errors object exists but the wrapper carries an errorCode,
                    // the whole original body is parsed as a flat TransferPayError instead.
                    if (parsedBody.errorCode != null) {
                        // getRawType of a plain class returns that class, so this is the same
                        // TransferPayError adapter as above.
                        val genericType = Types.getRawType(TransferPayError::class.java)
                        val adapter = moshi.adapter<TransferPayError>(genericType)
                        val erroResponse = try {
                            adapter.fromJson(bodyJson)
                        } catch (ioException: IOException) {
                            ioException.printStackTrace()
                            null
                        } catch (dataException: JsonDataException) {
                            dataException.printStackTrace()
                            null
                        }
                        if(erroResponse != null) {
                            viewModelScope.launch { payErrorEvents.emit(erroResponse) }
                            return
                        }
                    }
                }
            }
            // Reached when the body is null, cannot be parsed, or yields no TransferPayError by
            // either route.
            super.handleError(appError)
        }
    }

    fun applyDiscount(discountRequest: DiscountRequest) = launchInIO {
        repository.fetchDiscount(discountRequest)
    }

    /**
     * Loading is posted before and Complete after fetchQr; if fetchQr throws, the second post is
     * skipped here and the status is left to the error path.
     */
    fun refreshTransfer(guid : String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repository.fetchQr(guid)
        connectionStatus.postValue(LoadState.Complete)
    }

    // Always reports the error as unhandled; a not-found error is emitted asynchronously
    fun handleNotFound(appError: AppError) : Boolean {
        launchInIO {
            val appErrorNotFound = if (appError.body != null) {
                val moshi = JsonHelper.moshi
                val handlerAdapter = moshi.adapter(NotFoundError::class.java)
                try {
                    handlerAdapter.fromJson(appError.body!!)
                } catch (ioException: IOException) {
                    ioException.printStackTrace()
                    null
                } catch (dataException: JsonDataException) {
                    dataException.printStackTrace()
                    null
                }
            } else null
            connectionStatus.postValue(LoadState.Complete)
            // Only a body whose status equals "NOT_FOUND" is emitted; any other parsed or missing
            // body just ends the loading state.
            if(appErrorNotFound != null && appErrorNotFound.status == "NOT_FOUND") {
                failureEvents.emit(appErrorNotFound)
            }
        }
        return false
    }

    fun payWithPos(
        terminalId: String? = null,
        deviceId: String? = null,
        requestId: String? = null) {
        // selectedItem is read when payWithPos is called, not inside the coroutine; without a
        // selection the method and method id are sent as null.
        val body = PosPayRequestBody(
            requestId, selectedItem?.itemType()?.paymentMethod,
            selectedItem?.paymentMethodId(),
            installments, deviceId, terminalId)
        launchInIO {
            connectionStatus.postValue(LoadState.Loading)
            repository.payPos(body)
            connectionStatus.postValue(LoadState.Complete)
        }
    }

    /**
     * The amount argument goes into TransferQrBody as given and is independent of the amount
     * property.
     */
    fun payByTransferQr(guid: String, amount : Double) {
        val body = TransferQrBody(amount,
            selectedItem?.itemType()?.paymentMethod,
            selectedItem?.paymentMethodId())
        launchInIO {
            connectionStatus.postValue(LoadState.Loading)
            repository.fetchTransfer(guid, body)
            connectionStatus.postValue(LoadState.Complete)
        }
    }

    /**
     * Example: setLimits(50.0, 80.0, null) passes 50.0 and 80.0 to setRange and sets amount to
     * 50.0, so getTotal returns 50.0 plus the parent total; a non-null max replaces that sum.
     */
    fun setLimits(min: Double?, total: Double?, max:Double?) {
        super.setRange(min, total)
        this.amount = min
        this.maxAmount = max
    }

    /** Pays a cashbox order by its number, or a vending machine by its store id. */
    fun payByOrder(orderNumber: String? = null, storeId: String? = null) =
        payWithPos(deviceId = storeId, requestId = orderNumber)
}
