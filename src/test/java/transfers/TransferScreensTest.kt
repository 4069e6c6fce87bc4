package transfers

import android.Manifest
import storage.LocalStore
import android.view.View
import com.ixmetix.fast_and_shift.presentation.screen.transfer_card.scanner.CardScanFragment
import org.robolectric.Shadows.shadowOf
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import com.ixmetix.fast_and_shift.databinding.LayoutRequestHistoryBinding
import androidx.recyclerview.widget.RecyclerView
import app.core.AppState
import com.ixmetix.fast_and_shift.data.model.response.RequestHistoryData
import app.repository.BankingRepository
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.presentation.screen.transfers.between_accounts.TransferBetweenAccountsFragment
import org.robolectric.shadows.ShadowDialog
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.screen.messaging.MessagingFragment
import com.ixmetix.fast_and_shift.presentation.screen.request_history.RequestHistoryFragment
import com.ixmetix.fast_and_shift.presentation.screen.request_qr.RequestQrFragment
import com.ixmetix.fast_and_shift.presentation.screen.request_wallet.RequestWalletDetailFragment
import com.ixmetix.fast_and_shift.presentation.screen.request_wallet.RequestWalletFragment
import com.ixmetix.fast_and_shift.presentation.screen.transfer_pay.TransferPayFragment
import com.ixmetix.fast_and_shift.presentation.screen.request_qr_detail.RequestQrDetailFragment
import com.ixmetix.fast_and_shift.presentation.screen.service_search.ServiceSearchFragment
import com.ixmetix.fast_and_shift.presentation.screen.transfer_qr.TransferQrFragment
import com.ixmetix.fast_and_shift.presentation.screen.transfers.TransfersActionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.api.WalletRepository
import com.ixmetix.fast_and_shift.data.model.request.FindWalletBody
import com.ixmetix.fast_and_shift.data.model.request.RequestFSWalletBody
import kotlinx.coroutines.runBlocking
import backend.BankBackend
import android.os.Looper
import java.time.Duration
import com.ixmetix.fast_and_shift.databinding.ItemSearchBinding
import com.ixmetix.fast_and_shift.presentation.screen.pay.PayFragment
import payments.clickItem
import android.widget.EditText
import com.ixmetix.fast_and_shift.data.model.response.AddBeneficiaryRequest
import payments.clickRow
import java.util.Collections
import timber.log.Timber

/** One test a job: each screen opened in the running app does its job against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TransferScreensTest : InApp() {

    @Test
    fun theTransfersCatalogueOpensTheChosenTransfer() {
        val screen = open<TransfersActionFragment>(R.id.transfersActionFragment)
        val list = screen.binding.itemsList
        waitFor("the transfer providers") { (list.adapter?.itemCount ?: 0) > 0 }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val to = Navigation.findNavController(activity, R.id.navHostFragment).currentDestination!!
        assertEquals(ServiceSearchFragment::class.java.name, (to as FragmentNavigator.Destination).className)
    }

    /** Taps the transfer named [name] on the transfers tab and its input's action (the saved cards or own accounts). */
    private fun openTransfer(name: String): ServiceSearchFragment {
        tapTransfer(name)
        val form = until("the transfer's form") { (shown() as? ServiceSearchFragment)?.takeIf { it.binding.searchItemContainer.childCount > 0 } }
        ItemSearchBinding.bind(form.binding.searchItemContainer.getChildAt(0)).fillAction.performClick()
        idle()
        return form
    }

    @Test
    fun aCardTransferOffersTheSavedCards() {
        signIn()
        runBlocking { koin.get<app.api.BeneficiariesRepository>().addBeneficiary(AddBeneficiaryRequest("Anna", "card", "4111111111111111")) }
        val form = openTransfer("Card to card")
        until("the saved cards") { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(com.ixmetix.fast_and_shift.Destinations.optionList)?.takeIf { it.adapter?.itemCount == 1 } }.clickRow(0)
        waitFor("the card filled in") { form.binding.searchItemContainer.findViewWithTag<EditText>("card_number").text.toString() == "4111111111111111" }
    }

    @Test
    fun anAccountTransferOffersTheOwnAccounts() {
        openTransfer("Bank account transfer")
        until("the own accounts") { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.method_list)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
    }

    @Test
    fun aQrRequestIsShownAsACodeAndPaidByAnotherUserWhoScansIt() {
        val request = open<RequestQrFragment>(R.id.requestQrFragment)
        request.binding.cardEditText.setText("3000")
        request.binding.editText.setText("coffee")
        idle()
        request.binding.cardSubmitButton.performClick()
        until("the QR code") { shown() as? RequestQrDetailFragment }
        val guid = AppState.qrData!!.guid!!

        // The scanner hands the code it read (type=transfer_request&guid=...) to LocalStore.
        signIn(SECOND)
        pinOf(SECOND)
        koin.get<LocalStore>().processQrPayment(activity, "transfer_request", guid, "") {}
        val pay = until("the QR payment") { shown() as? TransferQrFragment }
        waitFor("the request's amount") { pay.binding.inputEditText.text.toString().startsWith("3000") }
        pay.binding.submitButton.performClick()
        enterPin()
        waitFor("the transfer") { balance() == 17_000.0 }
        signIn(DEMO)
        assertEquals(153_000.0, balance(), 0.0)
    }

    @Test
    fun aWalletRequestIsSentAndOpenedForPaymentFromTheRequestHistory() {
        signIn(SECOND)
        val find = open<RequestWalletFragment>(R.id.action_to_requestWalletScreen)
        find.binding.tabLayout.getTabAt(1)!!.select()
        find.binding.phoneEditText.setText("099000001")
        find.binding.nextButton.performClick()
        val ask = until("the amount screen") { shown() as? RequestWalletDetailFragment }
        ask.binding.amountEditText.setText("5000")
        ask.binding.memoEdit.setText("lunch")
        idle()
        ask.binding.nextButton.performClick()
        waitFor("the request sent") { dialogText().contains(activity.getString(R.string.request_sent_message)) }

        signIn(DEMO)
        val history = open<RequestHistoryFragment>(R.id.requestHistoryFragment)
        val list = history.binding.recyclerView
        waitFor("the request in the history") { (list.adapter?.itemCount ?: 0) == 1 }
        LayoutRequestHistoryBinding.bind(list.findViewHolderForAdapterPosition(0)!!.itemView).contentLayout.performClick()
        val pay = until("the transfer screen") { shown() as? TransferPayFragment }
        assertEquals("lunch", (pay.viewModel.wallet as RequestHistoryData).details?.notes)
    }

    @Test
    fun anEmptyLaterPageOfTheRequestHistoryKeepsTheRequestsShown() {
        // 21 requests: the first page shows 20 and promises a second.
        signIn(SECOND)
        val api = koin.get<WalletRepository>()
        runBlocking {
            val demo = api.findWallet(FindWalletBody(DEMO, "")).data!!.guid
            repeat(21) { api.requestWallet(RequestFSWalletBody(demo, 1_000 + it, "lunch $it")) }
        }
        signIn(DEMO)
        val history = open<RequestHistoryFragment>(R.id.requestHistoryFragment)
        val list = history.binding.recyclerView
        waitFor("the first page") { list.adapter?.itemCount == 20 && !history.binding.swipeRefresh.isRefreshing }

        // The request of the second page is withdrawn before the list is scrolled to its end.
        server.backend.withdrawRequest(runBlocking { api.getWalletRequestHistory(2).data!!.requests!!.single().id()!! })
        val page = firstOf(history.viewModel.eventFlow) { list.scrollToPosition(19) }!!
        assertEquals(2 to 0, page.currentPage to page.requests!!.size)
        idle()
        waitFor("the second page handled") { !history.binding.swipeRefresh.isRefreshing }
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(20, list.adapter!!.itemCount)
    }

    @Test
    fun moneyMovesFromTheBalanceToAnOwnAccountChosenOnTheTransfersTab() {
        signIn()
        val account = koin.get<BankingRepository>().balanceItems.value!!.filter { it.itemType() != PayItemType.FastEx }
        val target = account.indexOfFirst { it.itemType() == PayItemType.BankAccount }
        tapTransfer("Between my accounts")
        val screen = until("the transfer screen") { shown() as? TransferBetweenAccountsFragment }
        screen.binding.accountToTransfer.performClick()
        val methods = until("the account chooser") { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.method_list) }
        methods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        methods.layout(0, 0, 1080, 2000)
        methods.findViewHolderForAdapterPosition(target)!!.itemView.performClick()
        clickDialog(activity.getString(R.string.confirm))
        screen.binding.amountEditText.setText("10000")
        waitFor("the transfer allowed") { screen.binding.nextButton.isEnabled }
        screen.binding.nextButton.performClick()
        waitFor("the transfer") { balance() == 140_000.0 }
        @Suppress("UNCHECKED_CAST")
        val accounts = server.backend.handle(BankBackend.Call("GET", "account/list", emptyMap(), emptyMap(), AppState.token)) as Map<String, List<Map<String, Any?>>>
        assertEquals(260_000.0, accounts.getValue("accounts").single()["balance"])
    }

    @Test
    fun aCardToCardTransferOffersTheScannerRefusesAShortNumberAndPaysAGoodOne() {
        signIn()
        pinOf()
        tapTransfer("Card to card")
        val search = until("the card field") { (shown() as? ServiceSearchFragment)?.takeIf { it.binding.searchItemContainer.childCount > 0 } }
        val card = ItemSearchBinding.bind(search.binding.searchItemContainer.getChildAt(0))
        assertTrue(card.iconImage.isShown)
        card.searchEditText.setText("41111111")
        search.binding.nextBtn.performClick()
        waitFor("the refusal") { card.searchLayout.error?.toString() == "Enter a 16-digit card number" }
        card.searchEditText.setText("4111111111111111")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the button's click throttle
        search.binding.nextBtn.performClick()
        val pay = until("the payment screen") { shown() as? PayFragment }
        pay.binding.amountEditText.setText("10000")
        idle()
        pay.binding.nextButton.performClick()
        enterPin()
        waitFor("the transfer with its fee") { balance() == 139_900.0 }
    }

    /** Taps the transfer named [name] on the transfers tab. */
    private fun tapTransfer(name: String) {
        val list = open<TransfersActionFragment>(R.id.transfersActionFragment).binding.itemsList
        waitFor("the transfer providers") { (list.adapter?.itemCount ?: 0) > 0 }
        list.clickItem(name)
    }

    @Test
    fun theCardScannerAsksForTheCameraAndClosesWithoutANumber() {
        open<TransfersActionFragment>(R.id.transfersActionFragment)
        var found: String? = "none"
        CardScanFragment.listenForCardNumber(activity) { found = it }
        val scan = until("the card scanner") { shown() as? CardScanFragment }
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList())
        scan.binding.textView.performClick()
        until("the transfers again") { shown() as? TransfersActionFragment }
        assertEquals("none", found)
    }

    @Test
    fun aMessageIsSentToTheReceiver() {
        val screen = open<MessagingFragment>(R.id.transferReceiverFragment, bundleOf("RECEIVER" to SECOND))
        screen.binding.inputText.setText("Thanks for dinner")
        screen.binding.send.performClick()
        waitFor("the answer") { dialogText().contains("Message received") }
    }

    @Test
    fun aQrRequestWithoutAnAmountIsRefusedOnTheAmountField() {
        val screen = open<RequestQrFragment>(R.id.requestQrFragment)
        screen.binding.cardSubmitButton.performClick()
        waitFor("the refusal") { screen.binding.cardLayout.error == "The amount must be greater than zero" }
        assertTrue(shown() is RequestQrFragment)
    }

    @Test
    fun moneyIsSentToAnotherUserOnTheTransferScreen() {
        val pay = openRequestOfSecondUser()
        waitFor("the requested amount") { pay.binding.cardEditText.text.toString().startsWith("5") }
        assertTrue(pay.binding.nextButton.isEnabled)
        pay.binding.nextButton.performClick()
        enterPin()
        waitFor("the transfer") { balance() == 145_000.0 }
        signIn(SECOND)
        assertEquals(25_000.0, balance(), 0.0)
    }

    @Test
    fun aTransferWithoutAnAmountIsRefusedOnTheAmountField() {
        val pay = openRequestOfSecondUser()
        val events = loggedEvents()
        pay.binding.cardEditText.setText("")
        idle()
        pay.binding.nextButton.performClick()
        enterPin()
        waitFor("the refusal") { pay.binding.cardLayout.error == "The amount must be greater than zero" }
        assertEquals(150_000.0, balance(), 0.0)
        // The refusal is the field's alone: no failed payment is reported and no failure dialog shows.
        assertEquals(listOf("payment_start"), events.filter { it.startsWith("payment_") })
        assertEquals("", dialogText())
    }

    /** The names of the analytics events the app logs from now on (each is written to the log first). */
    private fun loggedEvents(): List<String> = Collections.synchronizedList(mutableListOf<String>()).also { events ->
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("event name = ")) events += message.removePrefix("event name = ").substringBefore(',')
            }
        })
    }

    /** The second user asks the demo user for 5000 AMD; the demo user opens the request to pay it. */
    private fun openRequestOfSecondUser(): TransferPayFragment {
        signIn(SECOND)
        runBlocking {
            val api = koin.get<WalletRepository>()
            api.requestWallet(RequestFSWalletBody(api.findWallet(FindWalletBody(DEMO, "")).data!!.guid, 5_000, "lunch"))
        }
        signIn(DEMO)
        pinOf(DEMO)
        startOnce()
        val request = runBlocking { koin.get<WalletRepository>().getWalletRequestHistory(1).data!!.requests!!.single() }
        TransferPayFragment.launch(activity, request)
        return until("the transfer screen") { shown() as? TransferPayFragment }
    }
}
