/*
 * Drives a top-up screen. The funding source type given at construction decides which repository
 * flows the UI observes and which repository call each top-up action makes. Each topUpBy method
 * sets connectionStatus to Loading, dispatches on fundingType inside launchInIO, and sets it to
 * Complete afterwards. handleError tries to turn an error body into a ReplenishError and emits it
 * on replenishErrors. Amount limits come from the topup section of AppState.config and fall back
 * to the base class values.
 */
package topup

import androidx.lifecycle.viewModelScope

import app.base.LoadState
import app.constants.PaymentSourceType
import app.core.AppState
import app.repository.AutoFillRepository
import app.repository.BankingRepository
import app.repository.WalletXRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.ReplenishError
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.request.AttachedAccountRequest
import com.ixmetix.fast_and_shift.data.model.request.AttachedCardRequest
import com.ixmetix.fast_and_shift.data.model.request.BalanceRequest
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import payment.summary.PaymentViewModel

import java.io.IOException

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class TopUpViewModel(
    val fundingType: PaymentSourceType? = PaymentSourceType.BALANCE,
    val accountId: String? = null,
    private val bankingRepo: BankingRepository,
    private val walletXRepo: WalletXRepository,
    private val fastexRepo: AutoFillRepository,
) : PaymentViewModel() {

    /**
     * Read once at construction, so later config changes are not picked up. It calls
     * super.getMaximumAmount() because getMaximumAmount is overridden below to return this field.
     */
    private val maxTopUpAmount = AppState.config?.topup?.maxAmount ?: super.getMaximumAmount()
    private val fastexFlow = fastexRepo.linkSharedFlow
    /**
     * Null for BALANCE, the default, and also for a null fundingType or any other type. Callers of
     * getWalletFlow must handle null.
     */
    private val walletFlow: SharedFlow<*>? = when (fundingType) {
        PaymentSourceType.X_WALLET -> {
            walletXRepo.fillWalletXBalanceFlow
        }

        PaymentSourceType.FT_WALLET -> {
            fastexRepo.balanceSharedFlow
        }

        else -> null
    }
    /**
     * Unlike walletFlow, this always names a flow: every type other than the two wallets,
     * including null, falls back to bankingRepo.
     */
    private val bankingFlow = when (fundingType) {
        PaymentSourceType.X_WALLET -> {
            walletXRepo.fillWalletXAccountFlow
        }

        PaymentSourceType.FT_WALLET -> {
            fastexRepo.accountSharedFlow
        }

        else -> {
            bankingRepo.bankingFlow
        }
    }
    private val cardFlow = when (fundingType) {
        PaymentSourceType.X_WALLET -> {
            walletXRepo.fillWalletXCardFlow
        }

        PaymentSourceType.FT_WALLET -> {
            fastexRepo.cardSharedFlow
        }

        else -> {
            bankingRepo.cardFlow
        }
    }

    private val replenishErrors = MutableSharedFlow<ReplenishError>()

    private var amount: Double? = null
    private var commission: Double? = null

    fun setAmountAndCommission(amount: Double?, commission: Double?) {
        this.amount = amount
        this.commission = commission
    }

    /**
     * Loading is ended before any parsing, so a body that fails to parse still leaves the screen
     * Complete. Base handling runs before the ReplenishError extraction.
     */
    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete
        super.handleError(appError)
        appError.body?.let { body ->
            val type = Types.newParameterizedType(
                ErrorResponse::class.java,
                ReplenishError::class.java
            )
            val adapter = JsonHelper.moshi.adapter<ErrorResponse<ReplenishError>>(type)
            // The first attempt reads the body as ErrorResponse<ReplenishError>. IOException or
            // JsonDataException yields null, and then nothing is emitted.
            var res = try {
                adapter.fromJson(body)
            } catch (ex: IOException) {
                ex.printStackTrace()
                null
            } catch (ex: JsonDataException) {
                ex.printStackTrace()
                null
            }
            if (res != null) {
                // The nested errors object is written back to JSON with the ReplenishError adapter
                // and parsed again, so topUpError comes only from that nested part.
                val json = JsonHelper.moshi.adapter(ReplenishError::class.java).toJson(res.errors)
                var topUpError: ReplenishError? = null
                if (json != null) {
                    topUpError = try {
                        JsonHelper.moshi.adapter(ReplenishError::class.java)
                            .fromJson(json)
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                        null
                    }
                }
                if (topUpError != null) {
                    // emit suspends, so it runs in viewModelScope. A default MutableSharedFlow has
                    // no replay, so an error emitted while nothing collects is lost.
                    viewModelScope.launch {
                        replenishErrors.emit(topUpError)
                    }
                } else if (res.errorCode != null) {
                    // No nested errors: parse the whole body as a ReplenishError instead
                    val type = Types.getRawType(ReplenishError::class.java)
                    val adapter =
                        JsonHelper.moshi.adapter<ReplenishError>(type)
                    // Fallback path: the whole body is read as a ReplenishError. It is reached
                    // only when the nested errors gave nothing and the envelope's errorCode is
                    // set.
                    val res = try {
                        adapter.fromJson(body)
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                        null
                    } catch (ex: JsonDataException) {
                        ex.printStackTrace()
                        null
                    }
                    if (res != null) {
                        viewModelScope.launch {
                            replenishErrors.emit(res)
                        }
                    }
                }
            }
        }
    }

    override fun getMaximumAmount(): Double {
        return maxTopUpAmount
    }

    override fun getMinimumAmount(): Double {
        // A selected FastEx item always uses ftMinAmountAmd from the base class, ignoring the
        // configured topup minimum.
        if (selectedItem?.itemType() == PayItemType.FastEx) {
            return ftMinAmountAmd
        }
        return AppState.config?.topup?.minAmount ?: super.getMinimumAmount()
    }

    /**
     * X_WALLET goes to walletXRepo, FT_WALLET to fastexRepo and BALANCE to bankingRepo. Any other
     * type, or null, resets the state to Complete and throws inside the launched block. The
     * repository result is not used here.
     */
    fun topUpByAccount(body: AttachedAccountRequest) = launchInIO {
        connectionStatus.value = LoadState.Loading
        when (fundingType) {
            PaymentSourceType.X_WALLET -> {
                walletXRepo.fillWalletXByAccount(body)
            }

            PaymentSourceType.FT_WALLET -> {
                fastexRepo.attachAccount(body)
            }

            PaymentSourceType.BALANCE -> {
                bankingRepo.attachAccount(body)
            }

            else -> {
                connectionStatus.value = LoadState.Complete
                throw IllegalArgumentException("TopUp By account does not allowed for type: $fundingType")
            }
        }
        // Reached only when the repository call returns without throwing.
        connectionStatus.value = LoadState.Complete
    }

    /**
     * This method has no BALANCE branch, so a view model built with the default BALANCE type
     * throws here.
     */
    fun topUpByBalance(body: BalanceRequest) = launchInIO {
        connectionStatus.value = LoadState.Loading
        when (fundingType) {
            PaymentSourceType.X_WALLET -> {
                walletXRepo.fillFSWallet(body)
            }

            PaymentSourceType.FT_WALLET -> {
                fastexRepo.fetchBalanceInfo(body)
            }

            else -> {
                connectionStatus.value = LoadState.Complete
                throw IllegalArgumentException("TopUp By balance does not allowed for type: $fundingType")
            }
        }
        connectionStatus.value = LoadState.Complete
    }

    fun topUpByCard(body: AttachedCardRequest) = launchInIO {
        connectionStatus.value = LoadState.Loading
        when (fundingType) {
            PaymentSourceType.X_WALLET -> {
                walletXRepo.fillWalletXByCard(body)
            }

            PaymentSourceType.FT_WALLET -> {
                fastexRepo.attachCard(body)
            }

            PaymentSourceType.BALANCE -> {
                bankingRepo.attachCard(body)
            }

            else -> {
                connectionStatus.value = LoadState.Complete
                throw IllegalArgumentException("TopUp By card does not allowed for type: $fundingType")
            }
        }
        connectionStatus.value = LoadState.Complete
    }

    /**
     * This is the only action allowed for BALANCE alone; it calls fetchLinkStatus on fastexRepo.
     * Both wallet types throw.
     */
    fun topUpByFastex(body: BalanceRequest) = launchInIO {
        connectionStatus.value = LoadState.Loading
        when (fundingType) {
            PaymentSourceType.BALANCE -> {
                fastexRepo.fetchLinkStatus(body)
            }

            else -> {
                connectionStatus.value = LoadState.Complete
                throw IllegalArgumentException("TopUp By Fastex does not allowed for type: $fundingType")
            }
        }
        connectionStatus.value = LoadState.Complete
    }

    /**
     * This hands out the mutable flow itself, so callers can emit into it as well as collect.
     */
    fun getReplenishErrors(): MutableSharedFlow<ReplenishError> {
        return replenishErrors
    }

    fun getWalletFlow(): SharedFlow<*>? {
        return walletFlow
    }

    /**
     * The return type is non-null because bankingFlow has a fallback branch for every fundingType.
     */
    fun getBankingFlow(): SharedFlow<*> {
        return bankingFlow
    }

    fun getCardFlow(): SharedFlow<*>? {
        return cardFlow
    }

    fun getFastexFlow() = fastexFlow
}
