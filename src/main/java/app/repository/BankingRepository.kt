package app.repository

import app.api.BankAccountRepository
import app.api.CardRepository
import app.api.FastExRepository
import app.api.UserProfileRemote
import app.api.WalletApiRepository
import app.core.AppState
import com.ixmetix.fast_and_shift.data.model.request.AttachedAccountRequest
import com.ixmetix.fast_and_shift.data.model.request.AttachedCardRequest
import com.ixmetix.fast_and_shift.data.model.request.RefillAccountReqBody
import com.ixmetix.fast_and_shift.data.model.response.Balance
import com.ixmetix.fast_and_shift.data.model.response.FillAccountResponse
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.RefillAccountResponse
import com.ixmetix.fast_and_shift.data.model.response.TopUpResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The user's money in one place: the balance and every payment source (balance, Wallet X, FastEx,
 * cards, bank accounts) the pay screens offer, and the top-ups and account refills that change
 * them. The Wallet X and FastEx sources are listed only when the user has those wallets
 * (AppState.walletXResponse, AppState.fastExBalance).
 */
class BankingRepository(
    private val cardApi: CardRepository,
    private val accountApi: BankAccountRepository,
    private val profileApi: UserProfileRemote,
    private val walletXApi: WalletApiRepository,
    private val fastExApi: FastExRepository,
    private val fastExRepo: AutoFillRepository,
) {
    private val status = MutableStateFlow<Balance?>(null)
    val bankingStatus = status.asStateFlow()

    private val items = MutableStateFlow<List<PaymentItem>?>(null)
    val balanceItems = items.asStateFlow()

    private val accountTopUps = MutableSharedFlow<FillAccountResponse?>()
    val bankingFlow = accountTopUps.asSharedFlow()

    private val cardTopUps = MutableSharedFlow<List<TopUpResponse>?>()
    val cardFlow = cardTopUps.asSharedFlow()

    private val refills = MutableSharedFlow<RefillAccountResponse?>()
    fun refillFlow(): SharedFlow<RefillAccountResponse?> = refills.asSharedFlow()

    /** Loads the balance and every payment source; the item selected before stays selected. */
    suspend fun fetchBanking() {
        val balance = profileApi.getUserBalance().data
        status.value = balance
        val selectedId = items.value?.firstOrNull { it.isSelected }?.id()
        val all = mutableListOf<PaymentItem>()
        balance?.let { all += it }
        if (AppState.walletXResponse != null) walletXApi.getBalance().data?.let { all += it }
        AppState.fastExBalance?.let { all += it }
        cardApi.listCards().data?.let { all += it }
        accountApi.getAccountList(0).data?.accounts?.let { all += it }
        all.forEach { it.isSelected = it.id() == selectedId }
        items.value = all
    }

    suspend fun refresh() = fetchBanking()

    /** Reloads the balance alone. */
    suspend fun sync() {
        status.value = profileApi.getUserBalance().data
    }

    fun saveItems(list: List<PaymentItem>) {
        items.value = list
    }

    /** Marks [item] as the chosen payment source. */
    fun select(item: PaymentItem) {
        items.value = items.value?.onEach { it.isSelected = it.id() == item.id() }?.toList()
    }

    fun reset() {
        status.value = null
        items.value = null
    }

    /** Tops the balance up from an attached bank account. */
    suspend fun attachAccount(body: AttachedAccountRequest) {
        accountTopUps.emit(accountApi.topUpByAccount(body).data)
    }

    /** Tops the balance up from an attached card. */
    suspend fun attachCard(body: AttachedCardRequest) {
        cardTopUps.emit(cardApi.topUpCard(body).data)
    }

    suspend fun refillAccount(body: RefillAccountReqBody) {
        refills.emit(accountApi.refillAccount(body).data)
    }
}
