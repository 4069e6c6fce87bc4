/*
 * Exposes banking, card, payment and balance data from the repositories as flows, and starts
 * repository calls in coroutines through launchInIO. Most launchers mark the shared
 * connectionStatus as Loading before their repository call and as Complete after it, so the UI can
 * watch progress on stateFlow. Results come back through the repository flows rather than as
 * return values. Failures reach handleError, which resets the load state and turns a server error
 * body into a message on eventsFlow.
 */
package app.banking.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.LoadState
import app.constants.BankCode
import app.repository.AutoFillRepository
import app.repository.BankingRepository
import app.repository.PaymentAutoFillRepository
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.Message
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.Type
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class BankingViewModel(
    val bankingRepo: BankingRepository,
    private val fastExRepo: AutoFillRepository,
    private val paymentAutofillRepo: PaymentAutoFillRepository
) : BaseViewModel() {

    val accountsFlow = bankingRepo.accountsFlow()
    /**
     * This is the same object as connectionStatus, so every Loading and Complete write below is
     * seen by collectors of stateFlow.
     */
    val stateFlow = connectionStatus
    val cardsFlow = bankingRepo.cardsFlow()
    val transactionsFlow = bankingRepo.transactionsFlow()
    val limitsFlow = bankingRepo.limitsFlow()
    val balanceFlow = bankingRepo.balanceFlow()
    val paymentsFlow = bankingRepo.paymentsFlow()
    /**
     * With no replay and no buffer, an emit made while nothing is collecting is dropped, so error
     * messages are only seen by a collector that is already active.
     */
    val eventsFlow = MutableSharedFlow<String>()
    val settingsFlow = bankingRepo.settingsFlow()

    /** The answer to unbinding the FastEx account (loadLimits). */
    val mergedFlow = fastExRepo.messageSharedFlow.filterIsInstance<Message>()

    val banksFlow = bankingRepo.banksFlow()
    val fastExFlow = fastExRepo.fastExSharedFlow
    val autofillFlow = paymentAutofillRepo.item


    val banksList = mutableListOf<PaymentItem>()
    val selectedBanks: MutableList<PaymentItem> = emptyList<PaymentItem>().toMutableList()


    /**
     * The balance fetch starts as soon as the view model is built, and it does not touch the load
     * state.
     */
    init {
        loadInitialData()
    }

    // Parses the error body and emits the server's error message, if any, to eventsFlow.
    override fun handleError(appError: AppError) {
        // Each launcher sets Complete only after its repository call returns, so resetting here
        // keeps a failure that reaches this handler from leaving the state at Loading.
        connectionStatus.value = LoadState.Complete
        super.handleError(appError)
        appError.body?.let { jsonErrorString ->
            val listMyData = Types.newParameterizedType(
                ErrorResponse::class.java,
                String::class.java
            )
            val adapter: JsonAdapter<ErrorResponse<String>> =
                JsonHelper.moshi.adapter(listMyData)
            val listErrorResponse: ErrorResponse<String>?
            listErrorResponse = try {
                // If the body is not valid JSON for ErrorResponse<String>, the handler logs it
                // and emits no event.
                adapter.fromJson(jsonErrorString as String)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JsonDataException) {
                e.printStackTrace()
                null
            }
            listErrorResponse?.let { errorResponse ->
                val errorList: String? = JsonHelper.moshi.adapter(String::class.java).toJson(errorResponse.errors)
                val error: String? = errorList?.let {
                    try {
                        JsonHelper.moshi.adapter(String::class.java).fromJson(it)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                }
                error?.let {
                    // handleError is not a suspend function, so the suspending emit needs its own
                    // coroutine in viewModelScope.
                    viewModelScope.launch { eventsFlow.emit(it) }
                } ?: run {
                    // This fallback runs only when errors gave no message and errorCode is
                    // non-null. It parses the whole original body as a single JSON string and
                    // emits that string if parsing succeeds; on a parse failure it emits nothing.
                    errorResponse.errorCode?.let {
                        val type: Type = Types.getRawType(String::class.java)
                        val adapter: JsonAdapter<String> = JsonHelper.moshi.adapter(type)
                        val codeError: String? = try {
                            adapter.fromJson(jsonErrorString as String)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            null
                        } catch (e: JsonDataException) {
                            e.printStackTrace()
                            null
                        }
                        codeError?.let { message ->
                            viewModelScope.launch {
                                eventsFlow.emit(message)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Complete is written only if loadBanks returns normally. A thrown error skips that line and
     * leaves the reset to handleError, and the launchers below follow the same pattern.
     */
    fun fetchBanks() = launchInIO {
        connectionStatus.value = LoadState.Loading
        bankingRepo.loadBanks()
        connectionStatus.value = LoadState.Complete
    }

    fun selectBank(selectedBankId: String) = launchInIO {
        connectionStatus.value = LoadState.Loading
        bankingRepo.selectBank(selectedBankId)
        connectionStatus.value = LoadState.Complete
    }

    fun selectBankAccount(selectedBankId: String) = launchInIO {
        connectionStatus.value = LoadState.Loading
        bankingRepo.selectBankAccount(selectedBankId)
        connectionStatus.value = LoadState.Complete
    }

    fun refreshAccounts() = launchInIO {
        connectionStatus.value = LoadState.Loading
        bankingRepo.refreshAccounts()
        connectionStatus.value = LoadState.Complete
    }

    fun submitPayment(bankId: String?, details: String?) = launchInIO {
        connectionStatus.value = LoadState.Loading
        // Only an id equal to the Evoca bank code goes to submitEvocaPayment. A null id or any
        // other id goes to the general submitPayment with the same details.
        if (bankId == BankCode.Evoca.code)
            bankingRepo.submitEvocaPayment(details)
        else
            bankingRepo.submitPayment(details)
        connectionStatus.value = LoadState.Complete
    }

    fun removeBank(bankId: String?) = launchInIO {
        connectionStatus.value = LoadState.Loading
        bankingRepo.removeBank(bankId)
        connectionStatus.value = LoadState.Complete
    }

    fun autofillPayment(index: Int) = launchInIO {
        connectionStatus.value = LoadState.Loading
        // The index is passed to the repository unchanged, and the filled item arrives on
        // autofillFlow.
        paymentAutofillRepo.loadFirstPaymentAutoFill(index)
        connectionStatus.value = LoadState.Complete

    }

    /**
     * Unlike most launchers, this passes false to launchInIO and sets no load state.
     */
    fun loadInitialData() = launchInIO(false) {
        fastExRepo.fetchBalance()
    }

    /**
     * Accounts are always fetched with the argument 1. isLoading only decides whether
     * connectionStatus is toggled around that fetch.
     */
    fun setLoading(isLoading: Boolean) = launchInIO(false) {
        if (isLoading) connectionStatus.value = LoadState.Loading
        bankingRepo.fetchAccounts(1)
        if (isLoading) connectionStatus.value = LoadState.Complete
    }

    fun selectCard(cardId: String) = launchInIO {
        connectionStatus.value = LoadState.Loading
        bankingRepo.selectCard(cardId)
        connectionStatus.value = LoadState.Complete
    }

    fun loadLimits() = launchInIO {
        connectionStatus.value = LoadState.Loading
        // fetchMessage returns nothing that is used here; its reply reaches the UI through
        // mergedFlow.
        fastExRepo.fetchMessage()
        connectionStatus.value = LoadState.Complete
    }

    companion object
}
