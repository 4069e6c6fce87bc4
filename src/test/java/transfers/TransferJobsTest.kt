package transfers

import app.friends.vm.FriendsGroupViewModel as GroupsViewModel
import app.friends.vm.GroupMoneyRequestHistoryViewModel
import app.friends.FriendsGroupViewModel
import app.friends.vm.SplitBillViewModel as GroupMoneyRequestViewModel
import app.qr.QrRequestViewModel
import app.repository.BankingRepository
import app.splitbill.ui.SplitBillTransactionViewModel
import app.splitbill.ui.SplitBillViewModel
import app.transfer.PaymentViewModel
import app.wallet.RequestHistoryViewModel
import app.wallet.WalletViewModel
import app.api.HistoryRepository
import app.api.ProviderCheckRepository
import app.api.ProvidersRepository
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.request.FindWalletBody
import com.ixmetix.fast_and_shift.data.model.request.PayRequest
import com.ixmetix.fast_and_shift.data.model.request.RequestQrBody
import com.ixmetix.fast_and_shift.data.model.request.SplitBillRequest
import com.ixmetix.fast_and_shift.data.model.request.SplitBillSponsor
import com.ixmetix.fast_and_shift.data.model.response.Friend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment.refill.RefillViewModel
import requestwallet.RequestWalletViewModel
import viewmodel.MessagingViewModel

/** One test per job of the transfers part, each through the screen's own view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TransferJobsTest : StandInCase() {

    @Test
    fun aWalletRequestIsSeenAndPaidByTheOneAsked() {
        login(SECOND)
        val find = RequestHistoryViewModel(koin.get())
        val found = record(find.stateFlow)
        find.findWallet(FindWalletBody(DEMO, ""))
        val guid = first("the wallet", found)!!.guid!!
        val ask = WalletViewModel(null, koin.get(), koin.get())
        val asked = record(ask.events)
        ask.submitTransfer(guid, 5_000, "lunch")
        first("the request", asked)

        login(DEMO)
        val history = RequestHistoryViewModel(koin.get())
        val pages = record(history.eventFlow)
        history.loadWallets()
        val request = first("the request history", pages)!!.requests!!.single()
        assertEquals("lunch", request.details?.notes)

        val pay = RequestWalletViewModel(request, koin.get())
        val paid = record(pay.transferResponses)
        pay.updateAmounts(request.requestedAmount()!!.toDouble(), 0.0)
        pay.saveWalletId(request.id()!!)
        first("the payment", paid)

        assertEquals(145_000.0, balance(), 0.0)
        login(SECOND)
        assertEquals(25_000.0, balance(), 0.0)
    }

    @Test
    fun aQrRequestIsPaidFromItsCode() {
        login(DEMO)
        val request = QrRequestViewModel(koin.get())
        val codes = record(request.sharedEvents)
        request.submitQrRequest(RequestQrBody(3_000.0, "coffee"))
        val guid = first("the QR code", codes).guid!!

        login(SECOND)
        val pay = PaymentViewModel(guid, koin.get())
        val shown = record(pay.accountFlow)
        val paid = record(pay.paymentFlow)
        pay.refreshTransfer(guid)
        assertEquals(3_000.0, first("the QR request", shown).amount!!, 0.0)
        pay.payByTransferQr(guid, 3_000.0)
        first("the payment", paid)

        assertEquals(17_000.0, balance(), 0.0)
        login(DEMO)
        assertEquals(153_000.0, balance(), 0.0)
    }

    @Test
    fun moneyMovesFromTheBalanceToAnOwnAccount() {
        login(DEMO)
        val banking = koin.get<BankingRepository>()
        runBlocking { banking.fetchBanking() }
        val items = banking.balanceItems.value!!
        val account = items.first { it.itemType() == PayItemType.BankAccount }

        val vm = RefillViewModel(banking)
        val answers = record(vm.item)
        vm.selectedItem = items.first { it.itemType() == PayItemType.Balance }
        vm.selectItem(account)
        vm.refill(10_000.0, false)
        assertTrue(first("the answer", answers)!!.message!!.startsWith("Transferred"))

        runBlocking { banking.fetchBanking() }
        assertEquals(140_000.0, balance(), 0.0)
        val after = banking.balanceItems.value!!.first { it.id() == account.id() }
        assertEquals(account.availableBalance()!! + 10_000.0, after.availableBalance()!!, 0.0)
    }

    @Test
    fun aFriendsGroupIsCreatedAndListed() {
        login(DEMO)
        val create = FriendsGroupViewModel(null, koin.get())
        val created = record(create.eventsFlow)
        create.addFriend(Friend(SECOND, "Second User", true))
        create.createGroup("Flatmates")
        assertEquals("Flatmates", first("the new group", created))

        val list = GroupsViewModel(koin.get(), koin.get())
        val groups = record(list.dataFlow)
        list.loadFriendsGroups()
        val group = first("the groups", groups).single()
        assertEquals("Flatmates", group.name)
        assertEquals(listOf(SECOND), group.users.map { it.phone })
    }

    @Test
    fun moneyIsRequestedFromAGroup() {
        login(DEMO)
        val create = FriendsGroupViewModel(null, koin.get())
        val created = record(create.eventsFlow)
        create.addFriend(Friend(SECOND, "Second User", true))
        create.createGroup("Flatmates")
        first("the new group", created)
        val list = GroupsViewModel(koin.get(), koin.get())
        val groups = record(list.dataFlow)
        list.loadFriendsGroups()
        val group = first("the groups", groups).single()

        val vm = GroupMoneyRequestViewModel(group, koin.get(), koin.get())
        val sent = record(vm.splitFlow)
        vm.submitSplitBill(SplitBillRequest(null, 6_000.0, group.id, null, "rent", listOf(SplitBillSponsor(6_000.0, SECOND))))
        assertTrue(first("the request", sent))

        val requests = record(list.eventFlow)
        list.loadFriends()
        val pending = first("the group requests", requests).single()
        assertEquals("Flatmates", pending.groupName)
        assertEquals(6_000.0, pending.totalRequestedAmount!!, 0.0)
    }

    @Test
    fun aBillIsSplitWithAFriend() {
        login(DEMO)
        val tx = runBlocking {
            val check = koin.get<ProviderCheckRepository>().checkProvider("102", mapOf("subscriber" to "100042"))
            val logId = check.data!!.checkResult!!.single().checkLogId.toString()
            koin.get<ProvidersRepository>().pay(PayRequest("102", logId, "balance", null, mapOf("amount" to 9000)))
            koin.get<HistoryRepository>().getFilteredHistory(emptyMap<String, String>(), null, null, 20, 1).data!!.transactions!!.first().id!!
        }

        val split = SplitBillViewModel(9_000.0, tx, koin.get(), koin.get(), koin.get())
        val sent = record(split.splitBillsFlow)
        split.addSponsor(SplitBillSponsor(null, SECOND))
        assertEquals(4_500.0, split.sponsorsFlow.value.single().amount!!, 0.0)
        split.submitSplitBill(SplitBillRequest(tx, 9_000.0, null, null, "electricity", split.sponsorsFlow.value))
        assertTrue(first("the split", sent))

        val details = SplitBillTransactionViewModel(koin.get())
        val history = record(details.eventsFlow)
        details.processTransaction(tx)
        assertEquals(listOf(4_500.0), first("the split history", history).history.map { it.amountRequested })
    }

    @Test
    fun aGroupRequestPaidByTheFriendIsSeenAsApproved() {
        login(DEMO)
        val create = FriendsGroupViewModel(null, koin.get())
        val created = record(create.eventsFlow)
        create.addFriend(Friend(SECOND, "Second User", true))
        create.createGroup("Flatmates")
        first("the new group", created)
        val list = GroupsViewModel(koin.get(), koin.get())
        val groups = record(list.dataFlow)
        list.loadFriendsGroups()
        val group = first("the groups", groups).single()
        val ask = GroupMoneyRequestViewModel(group, koin.get(), koin.get())
        val sent = record(ask.splitFlow)
        ask.submitSplitBill(SplitBillRequest(null, 4_000.0, group.id, null, "rent", listOf(SplitBillSponsor(4_000.0, SECOND))))
        first("the request", sent)

        login(SECOND)
        val requests = RequestHistoryViewModel(koin.get())
        val pages = record(requests.eventFlow)
        requests.loadWallets()
        val request = first("the requests to the friend", pages)!!.requests!!.single()
        val pay = RequestWalletViewModel(request, koin.get())
        val paid = record(pay.transferResponses)
        pay.updateAmounts(4_000.0, 0.0)
        pay.saveWalletId(request.id()!!)
        first("the payment", paid)

        login(DEMO)
        val history = GroupMoneyRequestHistoryViewModel(koin.get())
        val approved = record(history.friendsFlow)
        history.loadFriends()
        val item = first("the approved requests", approved).single()
        assertEquals("Flatmates", item.groupName)
        assertEquals(4_000.0, item.totalApprovedAmounts!!, 0.0)
        assertEquals(154_000.0, balance(), 0.0)
    }

    @Test
    fun aMessageReachesItsReceiver() {
        login(DEMO)
        val vm = MessagingViewModel(SECOND, koin.get())
        val answers = record(vm.messageFlow)
        vm.sendMessage("Thanks for dinner")
        assertEquals("Message received", first("the answer", answers).message)
    }
}
