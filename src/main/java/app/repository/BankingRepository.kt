package app.repository

import com.ixmetix.fast_and_shift.data.model.request.RefillBetweenAccountsRequest
import com.ixmetix.fast_and_shift.data.model.response.FeeResponse

import app.api.BankAccountRepository
import app.api.CardRepository
import app.api.FastExRepository
import app.api.UserProfileRemote
import app.api.WalletApiRepository
import app.core.AppState
import com.ixmetix.fast_and_shift.data.model.request.AttachedAccountRequest
import com.ixmetix.fast_and_shift.data.model.request.AttachedCardRequest
import com.ixmetix.fast_and_shift.data.model.request.RefillAccountReqBody
import com.ixmetix.fast_and_shift.data.model.response.AddAccountResponse
import com.ixmetix.fast_and_shift.data.model.response.AddCardResponse
import com.ixmetix.fast_and_shift.data.model.response.Balance
import com.ixmetix.fast_and_shift.data.model.response.BanksResponse
import com.ixmetix.fast_and_shift.data.model.response.DeleteAccountResponse
import com.ixmetix.fast_and_shift.data.model.response.FastExResponse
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

    // The banking screens' own calls (cards and bank accounts), one result flow each.
    private val cardAttach = MutableSharedFlow<AddCardResponse?>()
    private val accountAttach = MutableSharedFlow<AddAccountResponse?>()
    private val accountCreate = MutableSharedFlow<AddAccountResponse?>()
    private val customerCreate = MutableSharedFlow<AddAccountResponse?>()
    private val accountDetach = MutableSharedFlow<DeleteAccountResponse?>()
    private val cardBalance = MutableSharedFlow<String>()
    private val fastEx = MutableSharedFlow<FastExResponse?>()
    private val loaded = MutableSharedFlow<Boolean>()

    // The last list stays for a screen that starts collecting after the answer came.
    private val banks = MutableSharedFlow<List<BanksResponse>>(replay = 1)

    /** The banks where an account can be attached or opened. */
    val state = banks.asSharedFlow()

    /** The page where a new card is entered (card/attach). */
    fun banksFlow(): SharedFlow<AddCardResponse?> = cardAttach.asSharedFlow()

    /** An account attached at a bank: its page or message. */
    fun accountsFlow(): SharedFlow<AddAccountResponse?> = accountAttach.asSharedFlow()

    /** An account opened at a bank. */
    fun cardsFlow(): SharedFlow<AddAccountResponse?> = accountCreate.asSharedFlow()

    /** The bank customer created for the user. */
    fun balanceFlow(): SharedFlow<AddAccountResponse?> = customerCreate.asSharedFlow()

    /** An account detached; a redirect, when the bank asks for one. */
    fun limitsFlow(): SharedFlow<DeleteAccountResponse?> = accountDetach.asSharedFlow()

    /** The balance of a card, as the bank words it. */
    fun paymentsFlow(): SharedFlow<String> = cardBalance.asSharedFlow()

    /** The FastEx wallet as fetchAccounts found it. */
    fun transactionsFlow(): SharedFlow<FastExResponse?> = fastEx.asSharedFlow()

    /** Emits once each fetchAccounts has finished. */
    fun settingsFlow(): SharedFlow<Boolean> = loaded.asSharedFlow()

    /** Loads the balance and every payment source; the item selected before stays selected. */
    suspend fun fetchBanking() {
        loadSources(0)
    }

    /**
     * Loads the balance and every payment source, the bank balances refreshed when [refreshBalance]
     * is 1, and the FastEx wallet of a user who has one; then tells settingsFlow it is done.
     */
    suspend fun fetchAccounts(refreshBalance: Int) {
        loadSources(refreshBalance)
        if (AppState.fastExResponse != null) AppState.fastExResponse = fastExApi.getWallet().data
        fastEx.emit(AppState.fastExResponse)
        loaded.emit(true)
    }

    private suspend fun loadSources(refreshBalance: Int) {
        sync()
        val balance = status.value
        val selectedId = items.value?.firstOrNull { it.isSelected }?.id()
        val all = mutableListOf<PaymentItem>()
        balance?.let { all += it }
        if (AppState.walletXResponse != null) walletXApi.getBalance().data?.let { all += it }
        AppState.fastExBalance?.let { all += it }
        cardApi.listCards().data?.let { all += it }
        accountApi.getAccountList(refreshBalance).data?.accounts?.let { all += it }
        all.forEach { it.isSelected = it.id() == selectedId }
        items.value = all
    }

    suspend fun refresh() = fetchBanking()

    /** Reloads the balance alone. */
    suspend fun sync() {
        AppState.balance = profileApi.getUserBalance().data
        status.value = AppState.balance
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

    /** Moves money between the user's own cards and accounts; the answer goes to refillFlow. */
    suspend fun transferBetweenAccounts(body: RefillBetweenAccountsRequest) {
        refills.emit(accountApi.transferBetweenAccounts(body).data)
    }

    private val betweenAccountsFees = MutableSharedFlow<FeeResponse?>()
    fun betweenAccountsFeeFlow(): SharedFlow<FeeResponse?> = betweenAccountsFees.asSharedFlow()

    /** The fee of a transfer between own accounts (a card target is charged, an account is not). */
    suspend fun fetchBetweenAccountsFee(amount: String, refillType: String, refillId: String) {
        betweenAccountsFees.emit(accountApi.getTransferBetweenAccountsFee(amount, refillType, refillId).data)
    }

    /** Loads the banks (state). */
    suspend fun load() {
        accountApi.getBanks().data?.let { banks.emit(it) }
    }

    /** Starts attaching a new card. */
    suspend fun loadBanks() {
        cardAttach.emit(cardApi.attachCard().data)
    }

    /** Attaches the user's account at the bank [bankId]. */
    suspend fun selectBank(bankId: String) {
        accountAttach.emit(accountApi.attachAccount(bankId).data)
    }

    /** Opens an account for the user at the bank [bankId]. */
    suspend fun selectBankAccount(bankId: String) {
        accountCreate.emit(accountApi.createAccount(bankId).data)
    }

    /** Creates the user as a bank customer. */
    suspend fun refreshAccounts() {
        customerCreate.emit(accountApi.createCustomer().data)
    }

    /** Detaches the bank account [guid]. */
    suspend fun submitPayment(guid: String?) {
        accountDetach.emit(accountApi.detachAccount(guid.orEmpty()).data)
    }

    /** Detaches the Evoca account [guid]; Evoca answers without a redirect. */
    suspend fun submitEvocaPayment(guid: String?) {
        accountApi.detachEvocaAccount(guid.orEmpty())
        accountDetach.emit(DeleteAccountResponse())
    }

    /** Detaches the card [cardId] and reloads the payment sources without it. */
    suspend fun removeBank(cardId: String?) {
        cardApi.detachCard(cardId?.toIntOrNull())
        fetchBanking()
    }

    /** Asks the bank for the balance of the card [cardId]. */
    suspend fun selectCard(cardId: String) {
        cardBalance.emit(cardApi.getCardBalance(cardId).data?.message.orEmpty())
    }
}
