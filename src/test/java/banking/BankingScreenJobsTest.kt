package banking

import androidx.core.os.bundleOf
import app.api.BankAccountRepository
import app.api.FastExRepository
import app.api.PaymentAutofillRepository
import app.api.WalletApiRepository
import app.core.AppState
import app.navigation.bottom.navigateToDestination
import app.repository.AutoFillRepository
import app.wallet2.SchemaMode
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.AppDrawables
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.clean.FilterData
import com.ixmetix.fast_and_shift.data.model.request.ATMCashOutRequest
import com.ixmetix.fast_and_shift.data.model.request.PaymentAutoFillAddBody
import com.ixmetix.fast_and_shift.databinding.*
import com.ixmetix.fast_and_shift.presentation.screen.atm_withdraw.FilterATMFragment
import com.ixmetix.fast_and_shift.presentation.screen.banking.see_balance.SeeBalanceFragment
import com.ixmetix.fast_and_shift.presentation.screen.beneficiaries.add_beneficiary.AddBeneficiaryFragment
import com.ixmetix.fast_and_shift.presentation.screen.credit_card.ReplenishFragment
import com.ixmetix.fast_and_shift.presentation.screen.fastex.CardAutoReplenishByFastexFragment
import com.ixmetix.fast_and_shift.presentation.screen.pay.AccountReplenishFragment
import com.ixmetix.fast_and_shift.presentation.screen.walletX.WalletXIntroFragment
import com.ixmetix.fast_and_shift.presentation.screen.walletX.WalletXSetupFragment
import app.constants.BankCode
import app.constants.BeneficiaryType
import app.constants.PaymentSourceType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each banking screen opened in the running app, doing its job against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class BankingScreenJobsTest {
    private val app = BankingApp()

    @Before fun setUp() { app.start() }
    @After fun tearDown() = app.stop()

    @Test
    fun bankingTabShowsTheCardsAndAccounts() {
        val b = (app.tab(R.id.navigation_banking) as app.base.BaseBindingFragment<*>).binding as FragmentBankingBinding
        app.until { (b.accountRecycler.adapter?.itemCount ?: 0) >= 2 && (b.cardRecycler.adapter?.itemCount ?: 0) >= 1 }
    }

    @Test
    fun bankingTabListsOnlyTheBankAccountsAmongTheAccounts() {
        val account = runBlocking { app.get<BankAccountRepository>().getAccountList(0).data!!.accounts!!.single() }
        val b = (app.tab(R.id.navigation_banking) as app.base.BaseBindingFragment<*>).binding as FragmentBankingBinding
        val shown = { (b.accountRecycler.adapter as app.accounts.list.AccountsAdapter).currentList.filterNotNull().map { it.id() } }
        // The demo user has a card too: it is listed among the cards only.
        app.until { account.id() in shown() && (b.cardRecycler.adapter?.itemCount ?: 0) >= 1 }
        assertEquals(listOf(account.id()), shown())
    }

    @Test
    fun addCardOpensTheBanksCardPage() {
        app.open(R.id.addCardFragment)
        app.click(app.binding<FragmentAddCardBinding>().button)
        app.until { app.nav.currentDestination?.id == R.id.webViewFragment }
        val url = app.nav.currentBackStackEntry!!.arguments!!.getString("web_view_url_bundle_key")!!
        assertTrue(url, url.startsWith("https://bank.example/cards/"))
    }

    @Test
    fun choosingABankHandsItsIdBack() {
        var chosen: String? = null
        app.activity.navigateToDestination(R.id.chooseBankFragment, bundleOf("attach_event" to true),
            resultKeys = arrayOf("choose_bank_request_code")) { _, result -> chosen = result.getString("chosen_bank_id") }
        app.idle()
        val list = app.binding<FragmentChooseBankBinding>().recyclerView
        app.until { (list.adapter?.itemCount ?: 0) > 0 }
        app.clickRow(list, 0)
        app.until { chosen != null }
    }

    @Test
    fun acceptingTheEvocaTermsAnswersTheCaller() {
        var agreed = false
        app.activity.navigateToDestination(R.id.bankOfferFragment, resultKeys = arrayOf("bank_offer_agree_request_code")) { _, _ -> agreed = true }
        app.idle()
        val b = app.binding<FragmentEvocaCreateBinding>()
        listOf(b.checkBoxOne, b.checkBoxTwo, b.checkBoxThree).forEach(app::click)
        app.click(b.confirmButton)
        app.until { agreed }
    }

    @Test
    fun choosingTheCardAsTheDefaultPaymentMethod() {
        // The user has declined the Book Shop order the stand-in seeds: else the main screen asks about it once its data loads.
        runBlocking { app.get<app.api.VPosRepository>().run { rejectOrderVPos(fetchLastWaitingVPos().data!!.order!!.orderGuid!!) } }
        app.tab(R.id.navigation_banking)
        app.open(R.id.defaultPaymentMethodFragment)
        val b = app.binding<FragmentDefaultPaymentMethodBinding>()
        val items = { (b.paymentMethodList.adapter as app.ui.adapter.DefaultPaymentAdapter).currentList }
        val card = { items().indexOfFirst { it.itemType() == PayItemType.Card } }
        app.until { card() >= 0 }
        // Each load of the payment sources that lands later (home's, the banking tab's) puts a fresh list
        // on the screen, without the choice: the user taps the card until the list shown holds it, then saves.
        app.until { items()[card()].isDefault || app.clickRow(b.paymentMethodList, card()).let { false } }
        app.click(b.buttonSave)
        app.until { app.dialogText()?.contains(app.activity.getString(R.string.question_default_card)) == true }
        @Suppress("UNCHECKED_CAST")
        val profile = app.backend.handle(backend.BankBackend.Call("GET", "user/profile", emptyMap(), emptyMap(), AppState.token)) as Map<String, Any?>
        assertEquals("attached_card", profile["default_payment_method"])
        assertEquals(app.cardId(), profile["default_payment_card_id"])
    }

    @Test
    fun seeBalanceAsksTheBankForTheCardsBalance() {
        var balance: String? = null
        SeeBalanceFragment.launchWithCallback(app.activity, app.cardId()) { balance = it }
        app.idle()
        val b = app.binding<FragmentSeeBalanceBinding>()
        app.click(b.checkBox)
        app.click(b.confirmButton)
        app.until { balance != null }
        assertEquals("Balance: 80000 AMD", balance)
    }

    @Test
    fun refillingABankAccountFromTheBalance() {
        val account = runBlocking { app.get<BankAccountRepository>().getAccountList(0).data!!.accounts!!.single() }
        app.tab(R.id.navigation_banking)
        AccountReplenishFragment.showRefillDialog(app.activity, account) { }
        app.idle()
        val b = app.binding<FragmentAccountReplenishBinding>()
        app.until { b.selectedCardLayout.titleText.text.isNotEmpty() }
        b.cardEditText.setText("10000")
        app.click(b.nextButton)
        app.until { app.balance() < 150_000.0 }
        assertEquals(140_000.0, app.balance(), 0.0)
    }

    @Test
    fun toppingUpTheBalance() {
        app.tab(R.id.navigation_banking)
        ReplenishFragment.open(app.activity, accountId = app.cardId())
        app.idle()
        val b = app.binding<FragmentReplenishBinding>()
        app.until { (app.screen() as ReplenishFragment).viewModel.selectedItem != null }
        b.cardEditText.setText("5000")
        app.idle()
        assertTrue(b.cardSubmitButton.isEnabled)
        app.click(b.cardSubmitButton)
        app.until { app.balance() > 150_000.0 }
        assertEquals(155_000.0, app.balance(), 0.0)
    }

    @Test
    fun beneficiariesListsTheSavedCards() {
        runBlocking {
            app.get<app.api.BeneficiariesRepository>().addBeneficiary(
                com.ixmetix.fast_and_shift.data.model.response.AddBeneficiaryRequest("Anna", "card", "4111111111111111"))
        }
        app.open(R.id.beneficiariesFragment)
        val b = app.binding<FragmentBeneficiariesBinding>()
        app.until { b.recentList.adapter?.itemCount == 1 }
        assertEquals(android.view.View.GONE, b.noResultLayout.visibility)
    }

    @Test
    fun addingThenRenamingABeneficiary() {
        AddBeneficiaryFragment.show(app.activity, BeneficiaryType.Card)
        app.idle()
        var b = app.binding<FragmentAddBeneficiaryBinding>()
        b.nameEdit.setText("Anna")
        b.accountEdit.setText("4111111111111111")
        app.click(b.createBeneficiaryButton)
        val saved = { runBlocking { app.get<app.api.BeneficiariesRepository>().getBeneficiaries().data!! } }
        // The stand-in holds it before the app has its answer and closes the screen; wait for both.
        app.until { saved().isNotEmpty() && app.nav.currentDestination?.id != R.id.addBeneficiaryFragment }

        AddBeneficiaryFragment.show(app.activity, BeneficiaryType.Card, saved().single())
        app.idle()
        b = app.binding()
        b.nameEdit.setText("Anna M.")
        app.click(b.createBeneficiaryButton)
        app.until { saved().single().name == "Anna M." }
    }

    @Test
    fun savingThreeBeneficiariesInARowListsThemAll() {
        app.open(R.id.beneficiariesFragment)
        listOf(Triple("Levon Karapetyan", "5234567890123456", true), Triple("Mariam Sargsyan", "4276123412341234", true),
            Triple("Tigran Avetisyan", "1570098765432", false)).forEach { (name, number, card) ->
            app.click(app.binding<FragmentBeneficiariesBinding>().createBeneficiaryButton)
            val choice = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(if (card) R.id.secondLayoutId else R.id.firstLayoutId)
            app.click(choice!!)
            val b = app.binding<FragmentAddBeneficiaryBinding>()
            b.nameEdit.setText(name)
            b.accountEdit.setText(number)
            app.click(b.createBeneficiaryButton)
            app.until { app.nav.currentDestination?.id == R.id.beneficiariesFragment }
        }
        val b = app.binding<FragmentBeneficiariesBinding>()
        app.until { b.recentList.adapter?.itemCount == 2 && b.beneficiaryList.adapter?.itemCount == 1 }
    }

    @Test
    fun cashingOutAtAnAtmFromTheEvocaAccount() {
        val accounts = ((app.tab(R.id.navigation_banking) as app.base.BaseBindingFragment<*>).binding as FragmentBankingBinding).accountRecycler
        val evoca = { (accounts.adapter as app.accounts.list.AccountsAdapter).currentList.indexOfFirst { it?.bank == BankCode.Evoca.code } }
        // The cash-out choices come with the start-up config; the ATM choice asks for a verified profile.
        app.until { AppState.config != null && evoca() >= 0 && app.get<app.repository.ProfileViewModel>().profile.value != null }
        assertEquals(true, AppState.config!!.cashoutEnabled)
        app.click(EvocaBankAccountBinding.bind(app.row(accounts, evoca())).editButton)
        app.click(org.robolectric.shadows.ShadowDialog.getShownDialogs().firstNotNullOf { it.findViewById<android.view.View>(R.id.option3LayoutId) })
        app.until { app.nav.currentDestination?.id == R.id.atmWithdrawFragment }
        val b = app.binding<FragmentAtmWithdrawBinding>()
        b.amountEditText.setText("20000")
        app.click(b.nextButton)
        app.until { app.balance() < 150_000.0 }
        assertEquals(130_000.0, app.balance(), 0.0)
        // Continue on the success dialog goes home, with no cash-out form left behind it.
        app.until { app.dialogText()?.contains(app.activity.getString(R.string.atm_transaction_initiated)) == true }
        app.online()
        app.tapInDialog(app.activity.getString(R.string._continue))
        app.until { app.tabs()?.currentDestination?.id == R.id.homeFragment }
        val stack = app.nav.currentBackStack.value.map { app.activity.resources.getResourceEntryName(it.destination.id) }
        assertTrue("back stack: $stack", "atmWithdrawFragment" !in stack)
    }

    @Test
    fun atmHistoryShowsThePendingCashOut() {
        runBlocking { app.get<app.api.AtmApiRepository>().cashOut(ATMCashOutRequest(20_000.0)) }
        app.open(R.id.b2b_info)
        val b = app.binding<FragmentAtmHistoryBinding>()
        // The user asks for the pending cash-outs through the filter sheet.
        app.click(b.icon)
        val sheet = app.screen().requireView()
        app.click(sheet.findViewById<android.view.View>(R.id.radioTwo)!!)
        app.click(sheet.findViewById<android.view.View>(R.id.primaryButton)!!)
        app.until { b.recyclerView.adapter?.itemCount == 1 }
    }

    @Test
    fun filteringTheAtmHistoryByStatus() {
        var filters: List<FilterData>? = null
        FilterATMFragment.registerListener(app.activity, emptyList()) { filters = it }
        app.idle()
        val sheet = app.screen().requireView()
        app.click(sheet.findViewById<android.view.View>(R.id.radioTwo)!!)
        app.click(sheet.findViewById<android.view.View>(R.id.primaryButton)!!)
        app.until { filters != null }
        assertEquals("pending", filters!!.associate { it.filter }["filters[status]"])
    }

    @Test
    fun bindingAFastExAccount() {
        app.open(R.id.bindFastexAccountFragment)
        val b = app.binding<FragmentBindFastexAccountBinding>()
        b.userIdText.setText("client-7")
        b.addressText.setText("ft-address")
        b.twoFaText.setText("123456")
        app.click(b.attachBtn)
        app.until { AppState.fastExResponse != null }
    }

    @Test
    fun creatingAFastExAccount() {
        app.open(R.id.createFastexAccountFragment)
        val b = app.binding<FragmentCreateFastexAccountBinding>()
        app.click(b.checkBox)
        app.click(b.attachBtn)
        app.until { AppState.fastExResponse != null }
        assertTrue(AppState.fastExResponse!!.ftClientId!!.startsWith("ft-"))
    }

    /** A FastEx account bound, holding [amount] moved in from the balance. */
    private fun attachFastEx(amount: Double = 0.0) = runBlocking {
        val fastEx = AutoFillRepository(app.get<FastExRepository>())
        fastEx.attachFastexAccount("client-7", "ft-address", "123456")
        if (amount > 0) fastEx.fetchBalanceInfo(com.ixmetix.fast_and_shift.data.model.request.BalanceRequest(amount))
        fastEx.fetchBalance()
    }

    private fun autofills() = runBlocking { app.get<PaymentAutofillRepository>().getHistory().data!! }

    @Test
    fun settingUpAutoTopUpOfACardFromFastEx() {
        attachFastEx(30_000.0)
        app.tab(R.id.navigation_banking)
        // The screen picks its card from the loaded balance items, so it opens once the card is among them.
        val cardId = app.cardId()
        app.until { app.get<app.repository.BankingRepository>().balanceItems.value?.any { it.id() == cardId } == true }
        CardAutoReplenishByFastexFragment.show(app.activity, preselectCardId = cardId)
        app.idle()
        val b = app.binding<FragmentCardAutoReplenishByFastexBinding>()
        b.minEditText.setText("5000")
        b.amountField.setText("20000")
        app.advance(1_000)
        assertTrue(b.nextButton.isEnabled)
        app.click(b.nextButton)
        app.until { autofills().isNotEmpty() }
        assertEquals(5_000, autofills().single().minAmount)
        // The card now shows its auto top-up (a check, not a "+"), and tapping it opens that one for editing.
        app.online()
        app.until { app.dialogText() != null }
        app.tapInDialog(app.activity.getString(R.string.ok))
        val cards = ((app.tab(R.id.navigation_banking) as app.base.BaseBindingFragment<*>).binding as FragmentBankingBinding).cardRecycler
        val autofill = { cards.scrollToPosition(1); ItemCardBinding.bind(app.row(cards, 1)).autofill }
        app.until { (cards.adapter?.itemCount ?: 0) > 1 && coil.util.CoilUtils.result(autofill())?.request?.data == AppDrawables.ic_autofill_check }
        app.click(autofill())
        app.until { (app.screen() as? CardAutoReplenishByFastexFragment)?.viewModel?.autoFillResponse != null }
        val edit = app.binding<FragmentCardAutoReplenishByFastexBinding>()
        assertEquals("20,000.00", edit.amountField.text.toString())
        edit.amountField.setText("25000")
        app.advance(1_000)
        app.click(edit.nextButton)
        app.until { app.dialogText()?.contains("Auto-replenishment changed") == true }
        assertEquals(25_000.0, autofills().single().amount)
    }

    @Test
    fun anAutoTopUpWithAutoTickedIsListedAndReopensTicked() {
        attachFastEx(40_000.0)
        val banking = (app.tab(R.id.navigation_banking) as app.base.BaseBindingFragment<*>).binding as FragmentBankingBinding
        app.until { (banking.cardRecycler.adapter?.itemCount ?: 0) > 1 }
        app.click(banking.autofillHistory)
        val history = app.binding<FragmentCardAutoReplenishHistoryBinding>()
        app.until { history.nextButton.isShown }
        app.click(history.nextButton)
        val b = app.binding<FragmentCardAutoReplenishByFastexBinding>()
        app.click(b.accountToTransfer)
        val methods = { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.method_list) }
        app.until { (methods()?.adapter?.itemCount ?: 0) > 0 }
        app.clickRow(methods()!!, 0)
        app.tapInDialog(app.activity.getString(R.string.confirm))
        app.click(b.autoCheckBox)
        b.amountField.setText("15000")
        app.advance(1_000)
        app.online()
        app.click(b.nextButton)
        app.until { app.dialogText()?.contains("topped up from FastEx") == true }
        app.tapInDialog(app.activity.getString(R.string.ok))
        assertEquals(0, autofills().single().minAmount)
        val list = app.binding<FragmentCardAutoReplenishHistoryBinding>().recycler
        app.until { list.adapter?.itemCount == 1 }
        val row = ItemAutoCardHistoryBinding.bind(app.row(list, 0))
        assertEquals("Minimum amount: 0 AMD", row.autoCardTextView4.text.toString())
        app.click(row.autoCardImageView3)
        app.until { (app.screen() as? CardAutoReplenishByFastexFragment)?.viewModel?.autoFillResponse != null }
        assertTrue(app.binding<FragmentCardAutoReplenishByFastexBinding>().autoCheckBox.isChecked)
    }

    @Test
    fun autoTopUpHistoryListsTheCards() {
        attachFastEx()
        runBlocking { app.get<PaymentAutofillRepository>().addPayment(PaymentAutoFillAddBody(app.cardId(), null, 5_000.0, 20_000.0)) }
        app.open(R.id.cardAutoReplenishHistoryFragment)
        val list = app.binding<FragmentCardAutoReplenishHistoryBinding>().recycler
        app.until { list.adapter?.itemCount == 1 }
    }

    @Test
    fun fastExHistoryListsItsTopUps() {
        attachFastEx(30_000.0)
        app.open(R.id.fastexHistoryFragment)
        val list = app.binding<FragmentFastexHistoryBinding>().historyList
        app.until { list.adapter?.itemCount == 1 }
        val topUp = (list.adapter as app.history4.FastexHistoryAdapter).snapshot().items.single()
        assertEquals("Top-up from balance" to 30_000.0, topUp.typeLabel to topUp.volume)
    }

    @Test
    fun afterUnbindingFastExARefreshOffersToConnectIt() {
        runBlocking { app.get<app.api.VPosRepository>().run { rejectOrderVPos(fetchLastWaitingVPos().data!!.order!!.orderGuid!!) } }
        // The main screen's start (NavigationFragment's loadAll) opens a FastEx wallet (ft-wallet/create): once it has, a detach stays.
        app.tab(R.id.homeFragment)
        app.until { runBlocking { app.get<FastExRepository>().getWallet().data } != null }
        attachFastEx()
        val b = (app.tab(R.id.navigation_banking) as app.base.BaseBindingFragment<*>).binding as FragmentBankingBinding
        app.until { b.fastexHistory.visibility == android.view.View.VISIBLE }
        app.online()
        app.click(b.accountCard.unbindImage)
        app.tapInDialog(app.activity.getString(R.string.ok))
        app.until { runBlocking { app.get<FastExRepository>().getWallet().data } == null }
        app.pullToRefresh(b.swipeRefresh)
        app.until { b.addFastexBtn.visibility == android.view.View.VISIBLE }
    }

    @Test
    fun walletXIntroLeadsToTheSetup() {
        WalletXIntroFragment.launch(app.activity, SchemaMode.Create)
        app.idle()
        app.click(app.binding<FragmentWalletxIntroBinding>().primaryBtn)
        app.until { app.nav.currentDestination?.id == R.id.walletXSetupFragment }
    }

    @Test
    fun settingUpWalletXCreatesTheWalletAndShowsItsKey() {
        WalletXSetupFragment.launch(app.activity, SchemaMode.Create.name)
        app.idle()
        val b = app.binding<FragmentWalletxSetupBinding>()
        app.until { !b.inputField.text.isNullOrEmpty() }
        assertEquals(0.0, runBlocking { app.get<WalletApiRepository>().getWallet().data!!.balance!! }, 0.0)
    }

    @Test
    fun toppingUpWalletXFromTheBalance() {
        app.backend.handle(backend.BankBackend.Call("POST", "x-wallet/create", emptyMap(), emptyMap(), AppState.token))
        app.tab(R.id.navigation_banking)
        ReplenishFragment.open(app.activity, replenishTo = PaymentSourceType.X_WALLET)
        app.idle()
        val b = app.binding<FragmentReplenishBinding>()
        app.until { (app.screen() as ReplenishFragment).viewModel.selectedItem?.itemType() == PayItemType.Balance }
        b.cardEditText.setText("5000")
        app.idle()
        app.click(b.cardSubmitButton)
        app.until { app.balance() < 150_000.0 }
        assertEquals(145_000.0, app.balance(), 0.0)
        assertEquals(5_000.0, runBlocking { app.get<WalletApiRepository>().getWallet().data!!.balance!! }, 0.0)
    }
}
