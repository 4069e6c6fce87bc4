/*
 * Backs the dashboard screens by exposing repository state (config, profile, payment items,
 * providers, wallet requests, Evoca loan steps) as flows and LiveData, and by starting repository
 * loads in background coroutines. Construction sets AppState.events from the splash repository and
 * starts a collector on the banking status. Each new status rewrites the balance entry in the
 * payment item list and saves the list back through the banking repository. walletState is the
 * shared loading indicator: the ViewModel's own loads set it, and screens can feed theirs in
 * through observeLoading. Errors reset it to Complete, and only errors tagged EVOCA_LOAN_TAG are
 * passed on as messages.
 */
package app.dashboard

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.LoadState
import app.base.PosViewModel
import app.constants.EvocaLoanStep
import app.constants.PaymentSourceType
import app.core.AppState
import app.crypto.CryptoHelper
import org.koin.core.component.KoinComponent as KoinScopeOwner
import app.identification.IdentificationRepository
import app.lifecycle.flows.collectLatestIn
import timber.log.Timber
import app.prefs.Preferences
import app.repository.AppConfigRepository
import app.repository.AutoFillRepository
import app.repository.BankingRepository
import app.repository.ContextRepository
import app.repository.PosRepository
import app.repository.PowerFullRepository
import app.repository.ProfileViewModel
import repository.ProvidersRepository
import app.repository.SplashRepository
import app.repository.WalletRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.request.UpdateProfile
import com.ixmetix.fast_and_shift.data.model.response.Balance
import com.ixmetix.fast_and_shift.data.model.response.HistoryResponse
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.WalletXResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import com.ixmetix.fast_and_shift.data.model.response.AccountItem
import com.ixmetix.fast_and_shift.data.model.response.CardItem

class DashboardViewModel(
    private val splashRepo: SplashRepository,
    private val mainRepo: AppConfigRepository,
    private val profileRepo: ProfileViewModel,
    private val bankingRepo: BankingRepository,
    private val fastexRepo: AutoFillRepository,
    private val identRepo: IdentificationRepository,
    private val providersRepo: ProvidersRepository,
    private val requestWalletRepo: WalletRepository,
    private val posRepo: PosRepository,
    private val pwfRepo: PowerFullRepository,
    private val evocaLoanRepo: ContextRepository,
    private val preferences: Preferences
) : PosViewModel(posRepo), KoinScopeOwner {

    var history : HistoryResponse? = null
    var processing = false
    val mainFlow = mainRepo.config
    val eventFlow = mainRepo.updates
    /**
     * Starts as Complete. updateProfile, requestWallet and loadMain post Loading and then Complete
     * around their repository call.
     */
    var walletState = MediatorLiveData<LoadState>(LoadState.Complete)

    /** A screen's loading state also drives the shared one while the screen is shown. */
    fun observeLoading(source: LiveData<LoadState>) {
        // MediatorLiveData throws if the same source is added again with a different observer, so
        // removing it first lets a screen register the same LiveData more than once.
        walletState.run { removeSource(source); addSource(source) { value = it } }
    }

    val bankingStatus = bankingRepo.bankingStatus
    val profileState = profileRepo.profile

    val walletEvents = MutableSharedFlow<String?>()

    val balanceItems = bankingRepo.balanceItems
    /** The user's cards and bank accounts among the payment sources; null until they are loaded. */
    val cardItemsFlow = balanceItems.map { it?.filterIsInstance<CardItem>() }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Holds only the AccountItem entries of balanceItems and stays null until that list is loaded.
     */
    val accountsFlow = balanceItems.map { it?.filterIsInstance<AccountItem>() }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val feeState = bankingRepo.refillFlow()
    val limitState = bankingRepo.limitsFlow()

    val providerState = providersRepo.providerItemsState
    /**
     * Only updateWalletX writes here, and screens read it through the read-only walletXFlow.
     */
    private val walletXData = MutableStateFlow<WalletXResponse?>(null)
    val walletXFlow = walletXData.asStateFlow()

    val requestState = requestWalletRepo.getTransferRequestFlow()

    val providerList = providersRepo.providers

    override fun handleError(appError: AppError) {
        // Every error clears the shared loading indicator, so a failed load never leaves it stuck
        // on Loading.
        this.walletState.value = LoadState.Complete
        if(appError.tag == EVOCA_LOAN_TAG){
            launchInIO {
                // errorMessages has no replay, so a message emitted while nothing collects it is
                // dropped.
                errorMessages.emit(appError.message.orEmpty())
            }
        }
    }

    // Rebuilds the item list without the old balance entry, then puts the updated balance first
    private fun mergeBalance(it: Balance?) {
        // For example, items [Balance 10, Card A, Account B] with a new balance of 25 become [Card
        // A, Account B] here, and insertBalance then saves [Balance 25, Card A, Account B].
        val allItems = mutableListOf<PaymentItem>()

        val nonBalanceItems = (balanceItems.value)
            ?.filter { it.id() != PaymentSourceType.BALANCE.value }
        if (nonBalanceItems != null) {
            allItems.addAll(nonBalanceItems)
        }

        // When the status or its balance is null, nothing is inserted or saved, and the stored
        // list stays as it was.
        it?.balance?.let { balance ->
            insertBalance(balance, allItems)
        }
    }

    private fun observeBalance() {
        bankingStatus.collectLatestIn(viewModelScope) {
            mergeBalance(it)
        }
    }

    /**
     * The encrypted bytes are stored as Base64 text in the username field of the secure
     * preferences.
     */
    private fun storeEncryptedKey(encryptedDataWithNewAlias: ByteArray) {
        preferences
            .userSecurePreferences
            .username = Base64.encodeToString(
            encryptedDataWithNewAlias, Base64.DEFAULT
        )
    }

    private fun insertBalance(balance1: Double, items: MutableList<PaymentItem>) {
        val oldItem =
            (balanceItems.value)
                ?.firstOrNull {
                    it.id() == PaymentSourceType.BALANCE.value
                }

        // The rebuilt balance goes to index 0. When the old balance entry is missing or is not a
        // Balance, createBalance returns null and the list is not saved.
        createBalance(oldItem, balance1)?.let {
            items.add(0, it)
            syncBalances(items)
        }
    }

    private fun syncBalances(it: List<PaymentItem>) =
        launchInIO {
            bankingRepo.saveItems(it)
        }

    fun initSplash() {
        AppState
            .events = splashRepo.events
    }

    /**
     * Builds the new balance from the old entry and carries over its isDefault and isSelected
     * flags. A null or non-Balance item gives false for both.
     */
    private fun createBalance(item: PaymentItem? , balance: Double): Balance? {
        return (item as? Balance)?.copy(balance)?.apply {
            this.isDefault = (item as? Balance)?.isDefault ?: false
            this.isSelected = (item as? Balance)?.isSelected ?: false
        }
    }

    fun refreshProfile(refresh: Boolean = true) = launchInIO {
        profileRepo.loadProfile(refresh)
    }

    /**
     * The key is created under the alias before encrypt uses that same alias. When encrypt returns
     * null, nothing is stored, but the log line below is still written.
     */
    fun storePrivateKey(alias: String, privateKey: String) {
        val cryptoHelper = CryptoHelper
        cryptoHelper.createKey(alias)
        val encryptedDataWithNewAlias = cryptoHelper.encrypt(alias, privateKey)
        if (encryptedDataWithNewAlias != null) {
            storeEncryptedKey(encryptedDataWithNewAlias)
        }


        Timber
            .tag(WALLET_X_TAG)
            .d(
                "storePrivateKey, alias = $alias, encryptedDataWithNewAlias = $encryptedDataWithNewAlias"
            )
    }

    fun selectItem(it: PaymentItem) {
        bankingRepo.select(it)
    }

    fun updateProfile(data: UpdateProfile) = launchInIO {
        walletState.postValue(LoadState.Loading)
        profileRepo.updateProfile(data)
        walletState.postValue(LoadState.Complete)
    }

    fun updateWalletX(data: WalletXResponse?) {

        Timber
            .tag(WALLET_X_TAG)
            .d("updateWalletX, data = $data")
        walletXData.value = data
    }

    fun requestWallet(id: Int?) = launchInIO {
        walletState.postValue(LoadState.Loading)
        requestWalletRepo.requestTransferWallet(id)
        walletState.postValue(LoadState.Complete)
    }

    /**
     * The retry callback is handed to launchInIOConnectionHandler along with the config check.
     */
    fun loadMainData(code: String?, retry: () -> Unit) = launchInIOConnectionHandler(retry) {
        // A null code falls back to "hy".
        mainRepo.checkForUpdate(code ?: "hy")
    }

    fun fetchProviders() = launchInIO {
        providersRepo.loadProviderData()
    }

    /**
     * Runs the same loadProviderData call as fetchProviders.
     */
    fun refreshProviders() = launchInIO {
        providersRepo.loadProviderData()
    }

    /**
     * All eight calls run one after another in a single coroutine, in the order shown.
     */
    fun loadAll() = launchInIO {
        profileRepo.resetState()
        bankingRepo.fetchBanking()
        fastexRepo.fetchFastEx()
        requestWalletRepo.refreshTransferRequest()
        providersRepo.clearFees()
        identRepo.resetFlows()
        posRepo.load()
        pwfRepo.reset()
    }

    fun loadEvocaLoan() = launchInIO {
        evocaLoanRepo.loadStatus()
    }

    /**
     * The night mode the user chose in settings, kept as the AppCompat mode; -1 (follow the
     * system) until one is chosen.
     */
    fun defaultNightMode(): Int = preferences.appPreferences.count

    /**
     * Acknowledges the Evoca loan dialog the user closed, so the backend stops offering it.
     */
    fun onDialogClosed() = launchInIO {
        evocaLoanRepo.refresh()
    }

    /**
     * After a language change: the config and the providers again, in the new language.
     */
    fun reloadData() {
        // Uses the language currently held in AppState, so AppState.language must already hold the
        // new language when this is called.
        loadMain(AppState.language)
        fetchProviders()
    }

    /**
     * Asks the screens observing it to request the notification permission.
     */
    fun requestNotificationPermission() {
        notificationPermissionFlow.postValue(true)
    }

    /**
     * Screens observe this and react when requestNotificationPermission posts true.
     */
    val notificationPermissionFlow = MutableLiveData<Boolean>()

    fun resetBanking() {
        bankingRepo.reset()
    }

    fun loadMain(code: String?) =
        launchInIO {
            walletState.postValue(LoadState.Loading)
            mainRepo.fetchConfig(code ?: "hy")
            walletState.postValue(LoadState.Complete)
        }

    /**
     * Reads the same appPreferences.count value that defaultNightMode returns.
     */
    fun getPendingCount() = preferences.appPreferences.count

    fun runEvocaStep(step: EvocaLoanStep) = launchInIO {
        // Steps other than First, Second and Third do nothing.
        when (step) {
            EvocaLoanStep.First -> evocaLoanRepo.loadIntro()
            EvocaLoanStep.Second -> evocaLoanRepo.loadCreateResult()
            EvocaLoanStep.Third -> evocaLoanRepo.loadConfirmation()
            else -> {}
        }
    }

    val evocaFlow = evocaLoanRepo.statusFlow

    val errorMessages = MutableSharedFlow<String>()

    val evocaUpdates = evocaLoanRepo.introFlow
    val evocaResults = evocaLoanRepo.createResultFlow
    val evocaErrors = evocaLoanRepo.confirmationFlow

    init {
        // Runs after every property declared above it has been initialised, so bankingStatus and
        // balanceItems already exist when the balance collector starts.
        initSplash()

        observeBalance()
    }

    fun syncBanking(): Job = launchInIO(false) {
        bankingRepo.sync()
    }

    /** Marks [item] as the default payment source among the payment items. */
    fun setDefaultPaymentItem(item: PaymentItem) =
        bankingRepo.saveItems(balanceItems.value.orEmpty().onEach { it.isDefault = it.id() == item.id() })

    companion object {
        // Tags the Timber debug logs written by storePrivateKey and updateWalletX.
        private const val WALLET_X_TAG: String = "Wallet_X_tag"
        const val EVOCA_LOAN_TAG = "evoca_loan_tag"
    }

}
