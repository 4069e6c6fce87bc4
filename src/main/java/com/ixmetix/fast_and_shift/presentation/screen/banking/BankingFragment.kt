/*
 * Drives the banking screen, which shows payment cards in a horizontal list, bank accounts in a
 * vertical list and a FastEx wallet section, and sends each tap to dialogs, other screens or
 * view-model calls. Data arrives through flows on this screen's view model and on
 * profileViewModel, all observed from onViewCreated, and the handlers either rebuild the lists
 * from the shared balance items or open a web view when a response carries a redirect URL. Results
 * from screens opened with navigateTo come back through request-key listeners, and most of those
 * call reloadData. A deeplink in the arguments is read once, the first time setLoading runs, and
 * starts account creation, account attaching or card adding.
 */
package com.ixmetix.fast_and_shift.presentation.screen.banking

import app.core.showConfirmDialog
import app.core.showErrorDialog
import app.core.showInfoDialog
import app.accounts.list.AccountActionListener
import app.accounts.list.AccountsAdapter
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppState as AppData
import app.core.ClickableItem
import app.core.showOpenOrAttachAccountDialog as showBankAccountOptionsDialog
import app.core.showCopyDialogWithTitle
import app.core.showSimpleDialog
import app.core.showCreateOrBindAccountDialog as showFastexOptionsDialog
import app.core.showCashOutTypeDialog as showWithdrawOptionsDialog
import app.base.BaseVmFragment
import app.cards.BankingCardsCallbacks
import app.cards.CardsAdapter
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.response.AccountItem
import com.ixmetix.fast_and_shift.data.model.response.AutoFillResponse
import com.ixmetix.fast_and_shift.data.model.response.CardItem
import com.ixmetix.fast_and_shift.data.model.response.DeleteAccountResponse
import com.ixmetix.fast_and_shift.data.model.response.FastExBalance
import com.ixmetix.fast_and_shift.data.model.response.FastExResponse
import com.ixmetix.fast_and_shift.data.model.response.FillBalance
import com.ixmetix.fast_and_shift.data.model.response.Message
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.cloneAccount
import com.ixmetix.fast_and_shift.databinding.FragmentBankingBinding
import com.ixmetix.fast_and_shift.presentation.screen.banking.see_balance.SeeBalanceFragment
import com.ixmetix.fast_and_shift.presentation.screen.credit_card.ReplenishFragment
import com.ixmetix.fast_and_shift.presentation.screen.fastex.BindFastexAccountFragment
import com.ixmetix.fast_and_shift.presentation.screen.fastex.CardAutoReplenishByFastexFragment
import com.ixmetix.fast_and_shift.presentation.screen.fastex.CardAutoReplenishHistoryFragment
import com.ixmetix.fast_and_shift.presentation.screen.fastex.CreateFastexAccountFragment
import com.ixmetix.fast_and_shift.presentation.screen.fastex.FastexHistoryFragment
import com.ixmetix.fast_and_shift.presentation.screen.pay.AccountReplenishFragment
import contracts.LoadableScreen
import app.constants.BankCode as Bank
import app.constants.Currency
import app.constants.PaymentSourceType as PaymentMethod
import app.constants.PaymentSourceType
import app.constants.formatWithCurrency
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.copyToClipboard
import app.banking.viewmodel.BankingViewModel
import app.payment2.ActionType as WebViewAction

/**
 * Implementing LoadableScreen lets callers outside this class trigger setLoading as well. The view
 * model is resolved through Koin's viewModel delegate.
 */
class BankingFragment : BaseVmFragment<BankingViewModel, FragmentBankingBinding>(), LoadableScreen {

    companion object {}

    override val viewModel: BankingViewModel by viewModel()

    /**
     * The flag is forwarded to the view model, and then any pending deeplink is handled.
     * consumeDeeplink removes the argument, so only the first call after the arguments are set
     * acts on it.
     */
    override fun setLoading(isLoading: Boolean) {
        viewModel.setLoading(isLoading)
        handleDeeplink()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are registered before the adapters exist. updateCardAdapter and
        // updateAccountAdapter cast the recycler adapters, so they depend on emissions being
        // handled only after both setup calls below have run.
        observeViewModel()

        setupClickListeners()
        setupCardRecycler()
        setupAccountRecycler()

        // This call also consumes a deeplink passed in the arguments, so the deeplink is handled
        // as soon as the view is created.
        setLoading(false)
        setupRefresh()

        // The section starts from the cached AppData.fastExResponse. If that is null, the
        // not-connected state shows until onFastexResponse delivers something.
        updateFastexSection(AppData.fastExResponse)
    }

    override fun getScreenName(): String {
        return "navigation_banking"
    }
    
    // ============== Setup Methods ==============
    
    private fun setupCardRecycler() {
        val recyclerView = binding.cardRecycler
        // The third argument, false, means cards are laid out left to right, not reversed.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        
        val callbacks = object : BankingCardsCallbacks {
            override fun onAutofill(id: String, amount: Int?) {
                // Autofill needs a cached FastEx response. Without one, an error dialog shows and
                // nothing else happens.
                if (AppData.fastExResponse == null) {
                    mainActivity?.showErrorDialog(message = getString(R.string.fastex_account_required))
                    return
                }
                // With no amount, the auto-replenish screen opens with this card preselected. With
                // an amount, only the amount goes to viewModel.autofillPayment and the card id is
                // not passed.
                if (amount == null) {
                    CardAutoReplenishByFastexFragment.show(mainActivity, preselectCardId = id)
                } else {
                    viewModel.autofillPayment(amount)
                }
            }
            override fun onRemoveCard(item: CardItem) {
                trackClick("remove_bank_card_click")
                confirmDeleteCard(item)
            }
            override fun onAddCard() {
                // A tap on the add tile inside the card list only turns loading on. Adding a card
                // goes through onAddNewCardClicked, which is passed separately below.
                viewModel.setLoading(true)
            }
            override fun onBalance(id: String) {
                SeeBalanceFragment.launchWithCallback(mainActivity, cardId = id)
            }
            override fun onBalanceHide(id: String, show: Boolean) {
                // The visibility flag is stored under the card id as its key, so each card keeps
                // its own setting.
                preferences.userPreferences.putFlag(id, show)
            }
        }
        
        // onAddNewCardClicked starts the same flow as the attach-card button, but with its own
        // tracking call first.
        recyclerView.adapter = CardsAdapter(preferences, callbacks = callbacks, onAddNewCardClicked = {
            onAddNewCardClicked()
        })
    }
    
    private fun setupAccountRecycler() {
        val recyclerView = binding.accountRecycler
        // Nested scrolling is turned off, so the list does not scroll on its own inside the
        // screen.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = AccountsAdapter(listener = object : AccountActionListener {
            override fun onDelete(item: AccountItem) {
                trackClick("remove_bank_account_click")
                confirmDeleteAccount(item)
            }
            override fun onAddAccount() {
                trackClick("add_or_create_bank_account_click")
                startAddBankAccount()
            }
            override fun onTopUp(item: AccountItem) {
                trackClick("topup_button_click")
                // A top-up on an account whose bank code equals Bank.Evoca's offers the three
                // withdraw options, but only while config.cashoutEnabled is true. If config is
                // null, the comparison null == true is false, so ReplenishFragment opens directly
                // with the cash-out title, as it does for every other bank.
                if (item.bank == Bank.Evoca.code && AppData.config?.cashoutEnabled == true) {
                    showWithdrawOptionsForAccount(item)
                } else {
                    ReplenishFragment.open(
                        fragmentManager = mainActivity,
                        accountId = item.id(),
                        title = getString(R.string.cash_out_title)
                    )
                }
            }
            override fun onRefill(item: AccountItem) {
                trackClick("refill_button_click")
                openAccountReplenish(item)
            }
        })
    }

    private fun setupRefresh() {
        // Pulling to refresh only calls setLoading(false) on the view model. The spinner is
        // cleared later by stopRefreshing when settingsFlow or eventsFlow emits.
        binding.swipeRefresh.setOnRefreshListener { viewModel.setLoading(false) }
    }

    // ============== Click Listeners ==============

    private fun setupClickListeners(): View = with(binding) {
        // Each button uses the safe-click listener imported as onClick, not setOnClickListener.
        addFastexBtn.onClick { onAddFastexClicked() }
        autofillHistory.onClick { openAutofillHistory() }
        fastexHistory.onClick { openFastexHistory() }
        
        accountCard.refill.onClick { onRefillClicked() }
        accountCard.unbindImage.onClick { onUnbindClicked() }
        accountCard.topUpButton.onClick { onTopUpClicked() }
        attachCardBtn.onClick { onAttachCardClicked() }
        attachAccountBtn.onClick { onAttachAccountClicked() }
    }
    
    private fun onAttachAccountClicked() {
        trackClick("add_or_create_bank_account_click")
        startAddBankAccount()
    }

    /**
     * This handles the result of the choose-bank screen opened by chooseBank. If there is no
     * chosen_bank_id, nothing happens. Otherwise the analytics event depends on whether the id is
     * Bank.Evoca's code, and then viewModel.selectBank starts the attach. requestCode is not read.
     */
    private fun onBankChosen(requestCode: String, bundle: Bundle) {
        val bankId = bundle.getString("chosen_bank_id")
        if (bankId != null) {
            if (bankId == Bank.Evoca.code) {
                trackClick("attach_evoca_click")
            } else {
                trackClick("attach_fast_account_click")
            }
            mainActivity?.let {
                AnalyticsEvents.logAttachBankAccountStarted(it)
            }
            viewModel.selectBank(bankId)
        }
    }

    private fun onAddNewCardClicked() {
        trackClick("add_new_bank_card_click")
        startAddCard()
    }

    private fun onAttachCardClicked() {
        trackClick("add_new_bank_card_click")
        startAddCard()
    }

    private fun openFastexHistory() {
        FastexHistoryFragment.open(mainActivity)
    }

    private fun openAutofillHistory() {
        CardAutoReplenishHistoryFragment.show(mainActivity)
    }

    private fun onAddFastexClicked() {
        trackClick("add_fastex_click")
        // The FastEx options are reached only through requireVerification. The account and card
        // flows skip that step when the profile is already identified.
        requireVerification { checkFastexAccountAndProceed() }
    }

    private fun checkFastexAccountAndProceed() {
        // If the feature flag is off, an error dialog shows instead of the create-or-bind choice.
        if (AppData.features.isFastexEnabled) {
            // The first lambda creates a FastEx account and the second binds an existing one.
            mainActivity?.showFastexOptionsDialog({ openCreateFastexAccount() }, { openBindFastexAccount() })
        } else {
            mainActivity?.showErrorDialog(message = getString(R.string.fastex_unavailable))
        }
    }

    private fun startAddBankAccount() {
        // Identified profiles go straight to the options dialog. Others go through
        // requireVerification with the same continuation.
        if (isIdentified()) {
            showBankAccountOptions()
            return
        }
        requireVerification { showBankAccountOptions() }
    }

    private fun showBankAccountOptions() {
        // The first choice creates a new bank account and the second attaches an existing one
        // through the bank picker.
        mainActivity?.showBankAccountOptionsDialog({
            trackClick("create_bank_account_click")
            createBankAccount()
        }, {
            trackClick("add_bank_account_click")
            chooseBank()
        })
    }

    private fun chooseBank() {
        // attach_event=true is passed to the picker. The chosen bank returns under
        // choose_bank_request_code to onBankChosen.
        navigateTo(
            destinationId = R.id.chooseBankFragment,
            args = bundleOf("attach_event" to true),
            requestKey = arrayOf("choose_bank_request_code"),
            listener = ::onBankChosen
        )
    }

    // Deeplinks may point at a bank id, so both known banks are checked before offering the bank list
    private fun createBankAccount(deeplink: String? = null) {
        // The check uses contains, so a deeplink with Bank.Evoca's code anywhere in it takes this
        // branch. Because Evoca is tested before Fast, a deeplink containing both codes goes the
        // Evoca way: the offer screen opens, and agreeing selects Bank.Evoca.code.
        if (deeplink != null && deeplink.contains(Bank.Evoca.code)) {
            mainActivity?.let {
                AnalyticsEvents.logCreateBankAccountStart(it)
            }
            navigateTo(
                destinationId = R.id.bankOfferFragment,
                requestKey = arrayOf("bank_offer_agree_request_code"),
                listener = { _, _ -> viewModel.selectBankAccount(Bank.Evoca.code) }
            )
            return
        }
        // A deeplink containing Bank.Fast's code selects that bank straight away, with no offer
        // screen.
        if (deeplink != null && deeplink.contains(Bank.Fast.code)) {
            mainActivity?.let {
                AnalyticsEvents.logCreateBankAccountStart(it)
            }
            viewModel.selectBankAccount(Bank.Fast.code)
            return
        }
        // With no deeplink, or one matching neither code, the bank picker opens. The start event
        // is logged only if a bank id comes back. Bank.Evoca then goes through the offer screen as
        // in the deeplink case, and any other bank is selected at once.
        navigateTo(
            destinationId = R.id.chooseBankFragment,
            requestKey = arrayOf("choose_bank_request_code"),
            listener = { _, value ->
                val bankId = value.getString("chosen_bank_id")
                if (bankId != null) {
                    mainActivity?.let {
                        AnalyticsEvents.logCreateBankAccountStart(it)
                    }
                    if (bankId == Bank.Evoca.code) {
                        trackClick("create_evoca_click")
                        // When the offer is agreed, onEvocaOfferAgreed receives bankId, which in
                        // this branch equals Bank.Evoca.code.
                        navigateTo(
                            destinationId = R.id.bankOfferFragment,
                            requestKey = arrayOf("bank_offer_agree_request_code"),
                            listener = { requestKey, bundle -> onEvocaOfferAgreed(bankId, requestKey, bundle) }
                        )
                    } else {
                        trackClick("create_fast_account_click")
                        viewModel.selectBankAccount(bankId)
                    }
                }
            }
        )
    }

    /**
     * Card adding follows the same rule as account adding: identified profiles skip
     * requireVerification.
     */
    private fun startAddCard() {
        if (isIdentified()) {
            addCard()
            return
        }
        requireVerification { addCard() }
    }

    private fun addCard() {
        // Whatever the add-card screen returns, coming back under its request key reloads the
        // profile and banking data.
        navigateTo(
            destinationId = R.id.addCardFragment,
            requestKey = arrayOf("add card request code"),
            listener = { _, _ -> reloadData() }
        )
    }

    private fun isIdentified(): Boolean {
        // Only the exact string "identified" counts. A null profile or any other type returns
        // false and sends the caller through requireVerification.
        return AppData.profile?.profileType == "identified"
    }
    
    private fun onTopUpClicked() {
        // The account id comes from the cached AppData.fastExBalance, so it is null when no
        // balance has been cached.
        ReplenishFragment.open(
            fragmentManager = mainActivity,
            accountId = AppData.fastExBalance?.id(),
            title = getString(R.string.fastex_top_up_title)
        )
    }
    
    private fun onUnbindClicked() {
        // Confirming calls viewModel.loadLimits. What limitsFlow emits is handled in
        // onDeleteAccountResult.
        confirmUnbindFastex {
            viewModel.loadLimits()
        }
    }

    private fun confirmUnbindFastex(call: () -> Unit) {
        // If FT_WALLET is the profile's default payment method, the dialog uses the stronger
        // default-wallet warning.
        val messageRes = if (AppData.profile?.defaultPaymentMethod == PaymentMethod.FT_WALLET.value) {
            R.string.unbind_default_fastex_confirm
        } else {
            R.string.unbind_fastex_confirm
        }
        mainActivity?.showConfirmDialog(message = getString(messageRes), onConfirm = call)
    }
    
    private fun onRefillClicked() {
        // Refill opens ReplenishFragment with the FT wallet as the destination and no account id.
        ReplenishFragment.open(
            fragmentManager = mainActivity,
            replenishTo = PaymentSourceType.FT_WALLET
        )
    }

    private fun openBindFastexAccount() {
        BindFastexAccountFragment.showDialog(mainActivity)
    }

    private fun openCreateFastexAccount() {
        CreateFastexAccountFragment.show(mainActivity)
    }

    private fun onDeleteAccountConfirmed(item: AccountItem) {
        mainActivity?.let {
            AnalyticsEvents.logRemoveBankAccount(
                it,
                item.displayName(),
                item.id(),
                item.id()
            )
        }
        // Removal is requested through viewModel.submitPayment with the account's bank and id,
        // after the analytics call.
        viewModel.submitPayment(item.bank(), item.id())
    }

    private fun onDeleteCardConfirmed(payment: PaymentItem) {
        mainActivity?.let {
            AnalyticsEvents.logRemoveBankCard(
                it,
                payment.bankName(),
                payment.id()
            )
        }
        // Card removal goes through viewModel.removeBank with the card id.
        viewModel.removeBank(payment.id())
    }

    private fun observeViewModel() {
        val viewModel = viewModel
        // Loading state comes from a LiveData-style observe, not collectWhenStarted, and the value
        // is asserted non-null before it reaches handleLoadingState.
        viewModel.stateFlow.observe(viewLifecycleOwner) { data ->
            handleLoadingState(data!!, binding.loadingLayout.loadingView)
        }
        // profileViewModel.balanceItems is collected twice. The card list and the account list
        // each filter the same emission by item type.
        profileViewModel.balanceItems.collectWhenStarted(viewLifecycleOwner) { data ->
            updateCards(data)
        }
        profileViewModel.balanceItems.collectWhenStarted(viewLifecycleOwner) { data ->
            updateAccounts(data)
        }
        // eventsFlow is collected here and again below, so each event both reloads data and goes
        // to onErrorMessage.
        viewModel.eventsFlow.collectWhenStarted(viewLifecycleOwner) { _ ->
            reloadBalance()
        }
        viewModel.limitsFlow.collectWhenStarted(viewLifecycleOwner) { data ->
            onDeleteAccountResult(data)
        }
        viewModel.accountsFlow.collectWhenStarted(viewLifecycleOwner) { data ->
            onAddAccountResult(data)
        }
        viewModel.cardsFlow.collectWhenStarted(viewLifecycleOwner) { data ->
            onCreateAccountResult(data)
        }
        viewModel.eventsFlow.collectWhenStarted(viewLifecycleOwner) { data ->
            onErrorMessage(data)
        }
        viewModel.balanceFlow.collectWhenStarted(viewLifecycleOwner) { data ->
            onCreateCustomerResult(data)
        }
        viewModel.settingsFlow.collectWhenStarted(viewLifecycleOwner) { data ->
            onRefreshingChanged(data)
        }
        viewModel.transactionsFlow.collectWhenStarted(viewLifecycleOwner) { data ->
            onFastexResponse(data)
        }
        viewModel.mergedFlow.collectWhenStarted(viewLifecycleOwner) { data ->
            onMessage(data)
        }
        viewModel.autofillFlow.collectWhenStarted(viewLifecycleOwner) { data ->
            onAutoFillResponse(data)
        }
        // A value that is not a FastExBalance becomes null through the safe cast, and
        // onBalanceChanged ignores it.
        viewModel.fastExFlow.collectWhenStarted(viewLifecycleOwner) { balance ->
            onBalanceChanged(balance as? FastExBalance)
        }
    }

    private fun onDeleteAccountResult(response: DeleteAccountResponse?) {
        // A null response is ignored.
        if (response != null) {
            // If the response has a redirect URL, the removal finishes in a web view tagged
            // REMOVE_ACCOUNT. Data is reloaded and the detach is logged only when that screen
            // returns.
            if (response.redirectUrl != null) {
                val bundle = bundleOf(
                    "web_view_url_bundle_key" to response.redirectUrl,
                    "web_view_title_key" to getString(R.string.remove_account_title),
                    "key_action" to WebViewAction.REMOVE_ACCOUNT.key,
                    "web_view_analytics_key" to "web_view_delete_account"
                )
                navigateTo(
                    destinationId = R.id.webViewFragment,
                    args = bundle,
                    requestKey = arrayOf("remove account vewb view request code"),
                    listener = { _, _ ->
                        reloadData()
                        mainActivity?.let {
                            AnalyticsEvents.logDetachBankAccount(it)
                        }
                    }
                )
                return
            }
            // With no redirect, removal is treated as done right away: an info dialog shows, data
            // reloads and the detach is logged.
            val title = getString(R.string.account_removed_title)
            val message = getString(R.string.account_removed_message)
            mainActivity?.showInfoDialog(title, message)
            reloadData()
            mainActivity?.let {
                AnalyticsEvents.logDetachBankAccount(it)
            }
        }
    }

    private fun onAddAccountResult(response: FillBalance?) {
        if (response == null) return
        // The attach always continues in a web view tagged ADD_ACCOUNT.
        val bundle = bundleOf(
            "web_view_url_bundle_key" to response.redirectUrl(),
            "web_view_title_key" to getString(R.string.attach_account_title),
            "key_action" to WebViewAction.ADD_ACCOUNT.key,
            "web_view_analytics_key" to "web_view_attach_account"
        )
        navigateTo(
            destinationId = R.id.webViewFragment,
            args = bundle,
            requestKey = arrayOf("add account vewb view request code"),
            listener = { _, result ->
                mainActivity?.let {
                    AnalyticsEvents.logAttachBankAccount(it)
                }
                handleCustomerResult(result.getBoolean("key customer", true))
            }
        )
    }
    
    private fun onCreateCustomerResult(response: FillBalance?) {
        if (response == null) return
        // Creating a customer goes through a web view tagged CREATE_CUSTOMER, and any return from
        // it reloads data.
        val bundle = bundleOf(
            "web_view_url_bundle_key" to response.redirectUrl(),
            "web_view_title_key" to getString(R.string.create_account_title),
            "key_action" to WebViewAction.CREATE_CUSTOMER.key,
            "web_view_analytics_key" to "web_view_create_customer"
        )
        navigateTo(
            destinationId = R.id.webViewFragment,
            args = bundle,
            requestKey = arrayOf("create customer vewb view request code"),
            listener = { _, _ -> reloadData() }
        )
    }

    private fun onErrorMessage(message: String) {
        mainActivity?.let {
            // The message is logged as a failed account creation. The refresh spinner is stopped
            // so the screen does not stay in refresh after an error.
            AnalyticsEvents.logCreateBankAccountFail(it, message)
        }
        stopRefreshing()
    }

    private fun onCreateAccountResult(response: FillBalance?) {
        if (response != null) {
            // With a redirect, creation finishes in a web view tagged CREATE_ACCOUNT, and success
            // is logged only on return. Without one, success is logged at once. Data reloads only
            // when a message is present and its dialog is dismissed, so a null message shows
            // nothing and triggers no reload.
            if (response.redirectUrl() != null) {
                val bundle = bundleOf(
                    "web_view_url_bundle_key" to response.redirectUrl(),
                    "web_view_title_key" to getString(R.string.create_account_title),
                    "key_action" to WebViewAction.CREATE_ACCOUNT.key,
                    "web_view_analytics_key" to "web_view_create_account"
                )
                navigateTo(
                    destinationId = R.id.webViewFragment,
                    args = bundle,
                    requestKey = arrayOf("create account vewb view request code"),
                    listener = { _, result ->
                        mainActivity?.let {
                            AnalyticsEvents.logCreateBankAccountSuccess(it)
                        }
                        handleCustomerResult(result.getBoolean("key customer", true))
                    }
                )
                return
            }
            mainActivity?.let {
                AnalyticsEvents.logCreateBankAccountSuccess(it)
            }
            response.message()?.let { message ->
                mainActivity?.showInfoDialog(description = message, call = { reloadData() })
            }
        }
    }

    private fun handleCustomerResult(keyCustomer: Boolean) {
        // Example: a result bundle without "key customer" gives true, so reloadData runs. Only an
        // explicit false limits the refresh to viewModel.refreshAccounts.
        if (keyCustomer) {
            reloadData()
            return
        }
        viewModel.refreshAccounts()
    }

    private fun onRefreshingChanged(isRefreshing: Boolean) {
        // Any emission clears the spinner, whatever its value.
        stopRefreshing()
    }

    private fun stopRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }

    private fun onFastexResponse(response: FastExResponse?) {
        // A null emission falls back to the cached response. The section switches to not connected
        // only when both are null.
        updateFastexSection(response ?: AppData.fastExResponse)
    }

    private fun onMessage(message: Message?) {
        mainActivity?.showInfoDialog(description = message?.message)
    }

    private fun onBalanceChanged(balance: FastExBalance?) {
        balance?.let {
            showFastexBalance(it)
        }
    }

    private fun onAutoFillResponse(response: AutoFillResponse?) {
        // The response is passed on as it is, including null.
        CardAutoReplenishByFastexFragment.show(mainActivity, response = response)
    }

    private fun reloadData() {
        // Banking data is reset before the profile is refreshed, and the view model's loading flag
        // is cleared last.
        profileViewModel.resetBanking()
        profileViewModel.refreshProfile()
        viewModel.setLoading(false)
    }

    private fun reloadBalance() {
        with(binding) {
            // This only delegates to reloadData. The binding receiver is not used.
            reloadData()
        }
    }

    private fun handleDeeplink() {
        val deeplink = consumeDeeplink()
        // The substrings are checked in order (create_account, then add_account, then add_card),
        // and only the first match runs. The whole deeplink goes to createBankAccount so that its
        // bank-code checks can apply.
        if (deeplink != null && deeplink.contains("create_account")) {
            createBankAccount(deeplink)
            return
        }
        if (deeplink != null && deeplink.contains("add_account")) {
            startAddBankAccount()
            return
        }
        if (deeplink != null && deeplink.contains("add_card")) {
            startAddCard()
        }
    }

    // Reads the deeplink once and removes it so it is not handled again
    private fun consumeDeeplink(): String? {
        // If there are no arguments, this returns null and nothing is removed.
        val deeplink = arguments?.getString("deeplink_key")
        arguments?.remove("deeplink_key")
        return deeplink
    }

    private fun confirmDeleteAccount(item: AccountItem) {
        // An account counts as the default only when the default method is ATTACHED_ACCOUNT and
        // its guid matches this account's id. That choice selects the stronger confirmation text.
        val isDefaultAccount =
            (AppData.profile?.defaultPaymentMethod == PaymentMethod.ATTACHED_ACCOUNT.value
                    && AppData.profile?.defaultPaymentAccountGuid == item.id())
        mainActivity?.showConfirmDialog(
            message = getString(if (isDefaultAccount) R.string.delete_default_account_confirm else R.string.delete_account_confirm),
            onConfirm = { onDeleteAccountConfirmed(item) }
        )
    }

    private fun confirmDeleteCard(item: PaymentItem) {
        val defaultCardId = AppData.profile?.defaultPaymentCardId
        // A card counts as the default only when the default method is an attached card and a
        // non-null defaultPaymentCardId equals this card's id.
        val isDefaultPayment =
            (PaymentMethod.isAttachedCard(AppData.profile?.defaultPaymentMethod)
                    && defaultCardId != null && defaultCardId == item.id())
        mainActivity?.showConfirmDialog(
            message = getString(if (isDefaultPayment) R.string.delete_default_card_confirm else R.string.delete_card_confirm),
            onConfirm = { onDeleteCardConfirmed(item) }
        )
    }
    
    private fun updateCards(list: List<PaymentItem>?) {
        if (list != null) {
            // The view model's banksList is replaced with the Card items only. A null list keeps
            // the previous contents, but the adapter is refreshed anyway.
            viewModel.banksList.clear()
            viewModel.banksList.addAll(list.filter { it.itemType() == PayItemType.Card })
        }
        updateCardAdapter()
    }
    
    private fun openAccountReplenish(account: AccountItem) {
        // Accounts still being processed ignore the refill tap.
        if (account.isInProcess) return
        AccountReplenishFragment.showRefillDialog(mainActivity, account = account, onResult = {
            if (it) {
                // Only a true result refreshes the profile and clears loading. False changes
                // nothing.
                profileViewModel.refreshProfile()
                viewModel.setLoading(false)
            }
        })
    }

    private fun updateCardAdapter() {
        // toList gives the adapter a separate list from the view model's mutable banksList, which
        // is cleared and refilled on each update.
        updateCardsVisibility(viewModel.banksList.isEmpty())
        (binding.cardRecycler.adapter as CardsAdapter)
            .submitList(viewModel.banksList.toList())
    }

    private fun updateCardsVisibility(isEmpty: Boolean) {
        with(binding) {
            // Either the attach button or the recycler is visible, never both: an empty list shows
            // the button.
            if (isEmpty) {
                attachCardBtn.visibility = View.VISIBLE
                cardRecycler.visibility = View.GONE
                return
            }
            attachCardBtn.visibility = View.GONE
            cardRecycler.visibility = View.VISIBLE
        }
    }
    
    private fun updateAccounts(list: List<PaymentItem>?) {
        if (list != null) {
            viewModel.selectedBanks.clear()
            // This mirrors updateCards, keeping only BankAccount items in the view model's
            // selectedBanks.
            viewModel.selectedBanks.addAll(list.filter { it.itemType() == PayItemType.BankAccount })
        }
        updateAccountAdapter()
    }
    
    private fun updateAccountAdapter() {
        updateAccountsVisibility(viewModel.selectedBanks.isEmpty())
        (binding.accountRecycler.adapter as AccountsAdapter)
            .run {
                // Each account is cloned with cloneAccount and a trailing null entry is added, so
                // the adapter gets one more entry than there are accounts (two accounts give three
                // entries). notifyDataSetChanged then forces a full rebind.
                submitList(viewModel.selectedBanks.map { it.cloneAccount() } + null)
                notifyDataSetChanged()
            }
    }

    private fun updateAccountsVisibility(isEmpty: Boolean) {
        with(binding) {
            // This follows the same one-or-the-other rule as updateCardsVisibility, using the
            // attach-account button.
            if (isEmpty) {
                attachAccountBtn.visibility = View.VISIBLE
                accountRecycler.visibility = View.GONE
                return
            }
            attachAccountBtn.visibility = View.GONE
            accountRecycler.visibility = View.VISIBLE
        }
    }

    private fun updateFastexSection(response: FastExResponse?) {
        // A null response switches the whole section to the not-connected layout and skips every
        // field below.
        if (response == null) {
            showFastexNotConnected()
            return
        }
        showFastexConnected()
        binding.accountCard.accountId.text = response.ftClientId
        // Tapping the client id copies it, but only when ftClientId is non-null.
        binding.accountCard.accountId.onClick {
            response.ftClientId?.let { clientId ->
                context?.copyToClipboard(clientId)
            }
        }
        // The balance is updated only when the response includes balanceInfo. Otherwise the
        // balance view keeps its previous text.
        response.balanceInfo?.let { balance ->
            showFastexBalance(balance)
        }
        response.ftAddress?.let { address ->
            binding.accountCard.ftAddress.visibility = View.VISIBLE
            binding.accountCard.ftAddress.apply {
                val spannable = SpannableString(getString(R.string.show_ft_address))
                // The underline covers the whole text, from 0 to its length, with no span flags.
                spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
                text = spannable
                // The address itself is never shown inline. It appears in a copy dialog, and the
                // dialog's action puts it on the clipboard.
                onClick {
                    mainActivity?.showCopyDialogWithTitle(getString(R.string.ft_address_title), address) {
                        context?.copyToClipboard(address)
                    }
                }
            }
        } ?: run {
            // With no address, the address link is hidden.
            binding.accountCard.ftAddress.visibility = View.GONE
        }
    }

    /**
     * This is the mirror of showFastexNotConnected: each view shown there is hidden here and each
     * hidden one is shown, and the title text differs.
     */
    private fun showFastexConnected() {
        binding.autofillHistory.visibility = View.VISIBLE
        binding.fastexNewBadge.visibility = View.GONE
        binding.addFastexBtn.visibility = View.GONE
        binding.fastexHistory.visibility = View.VISIBLE
        binding.accountCard.root.visibility = View.VISIBLE
        binding.balanceText.text = getString(R.string.fastex_connected_title)
    }

    private fun showFastexNotConnected() {
        binding.autofillHistory.visibility = View.GONE
        binding.fastexNewBadge.visibility = View.VISIBLE
        binding.addFastexBtn.visibility = View.VISIBLE
        binding.fastexHistory.visibility = View.GONE
        binding.accountCard.root.visibility = View.GONE
        binding.balanceText.text = getString(R.string.fastex_not_connected_title)
    }

    private fun showFastexBalance(balanceInfo: FastExBalance) {
        // The main balance is always shown in Currency.Amd.
        binding.accountCard.balance.setAmountTextWithDefaults(balanceInfo.balance, Currency.Amd)
        
        // The FT balance is only shown once a rate is known
        AppData.fastExBalance?.ftRate?.let { ftRate ->
            binding.accountCard.ftRateView.setAmountTextWithDefaults(balanceInfo.ftBalance,
                Currency.Ftn, fontSize = R.dimen.ft_balance_text_size, decimalPlaces = 4)

            // The rate is read from the cached AppData.fastExBalance, not from the balanceInfo
            // argument. If no rate is cached, ftRateView keeps its earlier content. The FT amount
            // uses four decimal places and its own text size.
            binding.accountCard.ftRateView.apply {
                // The text just written by setAmountTextWithDefaults is wrapped again so the whole
                // amount is underlined. Tapping it explains the rate.
                text = SpannableString(text).apply {
                    setSpan(UnderlineSpan(), 0, length, 0)
                }
                onClick { showFtRateInfo(ftRate) }
            }
        }
    }

    private fun showFtRateInfo(ftRate: Double) {
        // The rate is formatted with formatWithCurrency before being placed in the message string.
        val message = getString(R.string.ft_rate_info_message, ftRate.formatWithCurrency())

        mainActivity?.showSimpleDialog(
            title = getString(R.string.ft_rate_info_title),
            message = message,
            positiveButton = ClickableItem(getString(R.string.ok)),
            closeOnTouchOutside = true
        )
    }

    private fun showWithdrawOptionsForAccount(item: AccountItem) {
        // The callbacks are passed in this order: FastEx withdraw, cash out from this account,
        // then ATM.
        mainActivity?.showWithdrawOptionsDialog(
            { onWithdrawByFastex() },
            { onWithdrawByCashOut(item) },
            { onWithdrawByAtm() }
        )
    }

    private fun findEvocaAccountId(): String? {
        // This returns the id of the first BankAccount item whose bankName equals Bank.Evoca's
        // code, read from the repository's current value. It is null when the value is null or no
        // item matches.
        return viewModel.bankingRepo.balanceItems.value?.firstOrNull {
            it.itemType() == PayItemType.BankAccount && it.bankName() == Bank.Evoca.code
        }?.id()
    }

    private fun onWithdrawByFastex() {
        trackClick("withdraw_by_fastex_click")
        // FastEx withdraw moves money to the FT wallet from the Evoca account found in the
        // repository. That account may be a different item from the one tapped, or null.
        ReplenishFragment.open(
            fragmentManager = mainActivity,
            accountId = findEvocaAccountId(),
            replenishTo = PaymentSourceType.FT_WALLET,
            title = getString(R.string.cash_out_title)
        )
    }

    /**
     * Cash out uses the tapped account's id and the same cash-out title as the direct top-up path.
     */
    private fun onWithdrawByCashOut(item: AccountItem) {
        trackClick("withdraw_by_cash_out_click")
        ReplenishFragment.open(
            fragmentManager = mainActivity,
            accountId = item.id(),
            title = getString(R.string.cash_out_title)
        )
    }

    private fun onWithdrawByAtm() {
        trackClick("withdraw_by_atm_click")
        startAtmWithdraw()
    }

    private fun startAtmWithdraw() {
        // The ATM screen is opened only inside requireVerification, with no shortcut for
        // identified profiles.
        requireVerification {
            navigateTo(destinationId = R.id.atmWithdrawFragment)
        }
    }

    private fun onEvocaOfferAgreed(createdGuid: String, reqCode: String, bundle: Bundle) {
        // Only the id is used. From createBankAccount it is the chosen bankId, and reqCode and
        // bundle are not read.
        viewModel.selectBankAccount(createdGuid)
    }
}
