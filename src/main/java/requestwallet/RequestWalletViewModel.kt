package requestwallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.LoadState
import app.constants.Currency
import app.core.AppState
import app.repository.WalletRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.TransferPayError
import com.ixmetix.fast_and_shift.data.model.request.TransferPayBody
import com.ixmetix.fast_and_shift.data.model.response.RequestWallet
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import payment.summary.PaymentViewModel

/**
 * Pays a money request received in the wallet (TransferPayFragment): the request to pay, the
 * amount typed for it and the payment method chosen, within the wallet transfer limits of the
 * config. The answer arrives on transferResponses; an amount or method the server refuses arrives
 * on transferErrors, any other failure on appErrors.
 */
class RequestWalletViewModel(
    val wallet: RequestWallet?,
    private val repository: WalletRepository
) : PaymentViewModel() {

    val transferResponses = repository.getTransferPayFlow()
    val transferErrors = MutableSharedFlow<TransferPayError>()
    val appErrors = MutableLiveData<AppError?>()

    val currency = Currency.Amd

    /** Read once at construction, like the other wallet screens; missing values use the parent's. */
    val minAmount: Double = AppState.config?.transferRequest?.wallet?.minAmount ?: getMinimumAmount()
    val maxAmount: Double = AppState.config?.transferRequest?.wallet?.maxAmount ?: getMaximumAmount()

    var amount: Double? = null
        private set
    var totalAmount: Double? = null
        private set

    /** The id of the request being paid, set when the payment starts. */
    var paymentId: Int? = null
        private set

    fun updateAmounts(amount: Double?, fee: Double?) {
        this.amount = amount
        totalAmount = (amount ?: 0.0) + (fee ?: 0.0)
    }

    /** Pays the request [id] with the amount and the payment method chosen. */
    fun saveWalletId(id: Int) = launchInIO {
        paymentId = id
        connectionStatus.postValue(LoadState.Loading)
        val body = TransferPayBody(amount, selectedItem?.itemType()?.paymentMethod, selectedItem?.paymentMethodId())
        repository.transferPay(id, body)
        connectionStatus.postValue(LoadState.Complete)
    }

    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete
        val body = appError.body
        if (body != null) {
            // The field errors of the body, when it has them, go to the amount field.
            val type = Types.newParameterizedType(ErrorResponse::class.java, TransferPayError::class.java)
            val parsed = try {
                JsonHelper.moshi.adapter<ErrorResponse<TransferPayError>>(type).fromJson(body)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            }
            val error = parsed?.errors
            if (error != null) {
                viewModelScope.launch { transferErrors.emit(error) }
                return
            }
        }
        appErrors.value = appError
        super.handleError(appError)
    }
}
