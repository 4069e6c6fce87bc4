/*
 * Drives a wallet top-up screen. It keeps the entered amount and fee, and bounds amounts with
 * config limits or the parent's defaults. The X-wallet or standard repository is chosen by
 * walletType for both the result flow and the submit call. Failed requests reach handleError,
 * which turns the error body into a ReplenishError emitted on mutableEvents.
 */
package app.wallet

import androidx.lifecycle.viewModelScope
import app.base.LoadState
import app.constants.PaymentSourceType
import app.core.AppState
import app.repository.WalletRepository
import app.repository.WalletXRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.ReplenishError
import com.ixmetix.fast_and_shift.data.model.request.RequestFSWalletBody
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.Type
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import payment.summary.PaymentViewModel

class WalletViewModel(private val walletType: PaymentSourceType? = null, private val repo: WalletRepository, private val walletXRepo: WalletXRepository) : PaymentViewModel() {

    val mutableEvents = MutableSharedFlow<ReplenishError>()
    /**
     * events comes from walletXRepo only when walletType is X_WALLET; a null walletType selects
     * repo.
     */
    val events = if(walletType == PaymentSourceType.X_WALLET) walletXRepo.fillFSWalletFlow else repo.getRequestFSWalletFlow()

    /**
     * Both limits are read once at construction, and each falls back to the parent's value when
     * any link in the config chain is null.
     */
    private val minAmount = AppState.config?.transferRequest?.wallet?.minAmount ?: super.getMinimumAmount()
    private val maxAmount = AppState.config?.transferRequest?.wallet?.maxAmount ?: super.getMaximumAmount()

    override fun getMinimumAmount(): Double { return minAmount }
    override fun getMaximumAmount(): Double { return maxAmount }

    private var amount = 0.0
    private var fee = 0.0

    /** Keeps the amount typed and its fee; [getTotal] is what the request sends. */
    fun updateAmount(amount: Double, fee: Double) {
        this.amount = amount
        this.fee = fee
    }

    /**
     * For example, amount 100.0 and fee 2.5 give 102.5.
     */
    override fun getTotal(): Double = amount + fee

    override fun handleError(appError: AppError) {
        // Status is set to Complete before any parsing, so loading ends even when the body is
        // missing or unreadable.
        connectionStatus.value = LoadState.Complete
        super.handleError(appError)
        val body = appError.body ?: return
        val type = Types.newParameterizedType(ErrorResponse::class.java, ReplenishError::class.java)
        val responseAdapter = JsonHelper.moshi.adapter<ErrorResponse<ReplenishError>>(type)
        val response = try {
            responseAdapter.fromJson(body)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: JsonDataException) {
            e.printStackTrace()
            null
        } ?: return
        // The nested errors are re-serialized and parsed on their own
        val errorsJson = JsonHelper.moshi.adapter(ReplenishError::class.java).toJson(response.errors)
        val replenishError = errorsJson?.let { json ->
            try {
                JsonHelper.moshi.adapter(ReplenishError::class.java).fromJson(json)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }
        // The emission runs in viewModelScope because emit suspends and handleError does not.
        if(replenishError != null){
            viewModelScope.launch {
                mutableEvents.emit(replenishError)
            }
        } else if(response.errorCode != null) {
            // Fall back to reading the whole body as a ReplenishError
            val rawType = Types.getRawType(ReplenishError::class.java)
            val fallbackError = try {
                JsonHelper.moshi.adapter<ReplenishError>(rawType as Type).fromJson(body)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            if(fallbackError != null){
                viewModelScope.launch {
                    mutableEvents.emit(fallbackError)
                }
            }
        }
    }

    /**
     * Loading and Complete are posted with postValue from the IO coroutine, around a call to the
     * repository chosen by walletType; amount here is the Int argument, separate from
     * updateAmount.
     */
    fun submitTransfer(guide: String, amount: Int, notes: String) =
        launchInIO {
            connectionStatus.postValue(LoadState.Loading)
            val body = RequestFSWalletBody(guide, amount, notes)
            if(walletType == PaymentSourceType.X_WALLET) {
                walletXRepo.topUpWallet(body)
            } else {
                repo.requestFSWallet(body)
            }
            connectionStatus.postValue(LoadState.Complete)
        }

}
