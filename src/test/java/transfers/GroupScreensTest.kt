package transfers

import android.content.Intent
import androidx.core.os.bundleOf
import app.api.WalletRepository
import app.friends.FriendsGroupViewModel
import app.friends.vm.FriendsGroupViewModel as GroupsViewModel
import app.api.HistoryRepository
import app.api.ProviderCheckRepository
import app.api.ProvidersRepository
import com.ixmetix.fast_and_shift.Lang
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.request.PayRequest
import com.ixmetix.fast_and_shift.data.model.response.Friend
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup
import com.ixmetix.fast_and_shift.presentation.screen.contact_group.CreateFriendsGroupFragment
import com.ixmetix.fast_and_shift.presentation.screen.contact_group.FriendsGroupListFragment
import com.ixmetix.fast_and_shift.presentation.screen.group_request_money.GroupMoneyRequestCreateFragment
import com.ixmetix.fast_and_shift.presentation.screen.group_request_money.GroupMoneyRequestHistoryDetailsFragment
import com.ixmetix.fast_and_shift.presentation.screen.group_request_money.GroupMoneyRequestHistoryFragment
import app.friends.vm.SplitBillViewModel as GroupMoneyRequestViewModel
import app.wallet.RequestHistoryViewModel
import com.ixmetix.fast_and_shift.data.model.request.SplitBillRequest
import com.ixmetix.fast_and_shift.data.model.request.SplitBillSponsor
import requestwallet.RequestWalletViewModel
import com.ixmetix.fast_and_shift.presentation.screen.split_bill.SplitBillFragment
import com.ixmetix.fast_and_shift.presentation.screen.split_bill.SplitDetailsFragment
import com.ixmetix.fast_and_shift.presentation.screen.history_check.HistoryCheckFragment
import com.ixmetix.fast_and_shift.presentation.screen.transfer_pay.TransferPayFragment
import kotlinx.coroutines.runBlocking
import android.app.Activity
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.view.isVisible
import com.ixmetix.fast_and_shift.databinding.ItemGroupMoneyRequestPendingHistoryBinding
import com.ixmetix.fast_and_shift.databinding.ItemSplitBillHistoryBinding
import com.ixmetix.fast_and_shift.databinding.ItemSplitBillBinding
import android.widget.EditText
import app.core.AppState
import backend.BankBackend
import org.robolectric.shadows.ShadowDialog
import app.navigation.bottom.navigateToDestination
import com.ixmetix.fast_and_shift.presentation.screen.group_request_money.GroupMoneyRequestFragment
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Friends groups, group money requests and split bills, each through its screen in the running app. */
@RunWith(RobolectricTestRunner::class)
class GroupScreensTest : InApp() {

    @Test
    fun aFriendsGroupIsCreatedFromTheGroupList() {
        val list = open<FriendsGroupListFragment>(R.id.friendsGroupListFragment)
        list.binding.splitButton.performClick()
        val create = until("the new group screen") { shown() as? CreateFriendsGroupFragment }
        create.binding.contactEditeText.setText("99000002")
        idle()
        create.binding.addButton.performClick()
        waitFor("the friend added (${create.binding.contactEditeText.text})") { create.binding.friendsList.adapter!!.itemCount == 1 }
        create.binding.groupNameEdit.setText("Flatmates")
        idle()
        create.binding.confirmButton.performClick()
        val back = until("the group list") { shown() as? FriendsGroupListFragment }
        waitFor("the new group listed") { back.binding.recyclerView.adapter!!.itemCount == 1 }
        assertEquals(listOf("Flatmates"), groups().map { it.name })
    }

    @Test
    fun moneyIsRequestedFromTheChosenMembersOfAGroup() {
        signIn()
        val group = flatmates().apply { users.forEach { it.selected = true } }
        val create = open<GroupMoneyRequestCreateFragment>(R.id.create_group_request_money, bundleOf("data_key" to group))
        create.binding.modeGroup.check(R.id.splitEqualId)
        create.binding.amountEditText.requestFocus()
        create.binding.amountEditText.setText("6000")
        create.binding.amountEditText.clearFocus()
        create.binding.amountInput.setText("rent")
        idle()
        create.binding.requestButton.performClick()
        waitFor("the request sent") { dialogText().contains(activity.getString(R.string.text_error_dialog)) }
        clickDialog(activity.getString(R.string.ok))

        val pending = GroupsViewModel(koin.get(), koin.get()).let { vm -> firstOf(vm.eventFlow) { vm.loadFriends() } }
        assertEquals(listOf(6_000.0), pending.map { it.totalRequestedAmount })
    }

    @Test
    fun aGroupRequestByAttachmentIsSentAndShownToTheMember() {
        signIn()
        val group = flatmates().apply { users.forEach { it.selected = true } }
        val create = open<GroupMoneyRequestCreateFragment>(R.id.create_group_request_money, bundleOf("data_key" to group))
        // The bill, picked from the documents app.
        val bill = Uri.parse("content://documents/bill.pdf")
        shadowOf(activity.contentResolver).setCursor(bill, RoboCursor().apply {
            setColumnNames(listOf(OpenableColumns.DISPLAY_NAME)); setResults(arrayOf(arrayOf<Any>("bill.pdf")))
        })
        shadowOf(activity.contentResolver).registerInputStream(bill, "%PDF-1.4 bill".byteInputStream())
        create.binding.attacheFile.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(bill))
        waitFor("the bill uploaded") { create.binding.requestButton.isEnabled }
        create.binding.requestButton.performClick()
        waitFor("the request sent") { dialogText().contains(activity.getString(R.string.text_error_dialog)) }
        clickDialog(activity.getString(R.string.ok))

        signIn(SECOND)
        val list = open<GroupMoneyRequestFragment>(R.id.groupMoneyRequestFragment).binding.historyRv
        waitFor("the request to the member") { list.adapter?.itemCount == 1 }
        val row = ItemGroupMoneyRequestPendingHistoryBinding.bind(until("its row") { list.findViewHolderForAdapterPosition(0) }.itemView)
        assertEquals(activity.getString(R.string.requested_by, "Demo User"), row.groupName.text.toString())
        assertTrue(row.actionButton.isVisible)
    }

    @Test
    fun aPaidBillIsSplitWithAFriend() {
        val tx = splitPaidBill()
        val args = bundleOf("history item id bundle key" to tx)
        val details = open<SplitDetailsFragment>(R.id.split_details_graph, args)
        waitFor("the friend's share") { details.binding.detailList.adapter!!.itemCount == 1 }
        assertEquals(activity.getString(R.string.not_approved_status), shareOf(details).statusText.text.toString())

        val paid = theFriendPays()
        signIn()
        activity.navigateToDestination(R.id.split_details_graph, args)
        val after = until("the details again") { (shown() as? SplitDetailsFragment)?.takeIf { it !== details } }
        val share = until("the paid share") { shareOf(after).takeIf { it.approvedAmount.isVisible } }
        assertEquals(activity.getString(R.string.approved_status), share.statusText.text.toString())
        assertTrue(share.approvedAmount.text.toString(), share.approvedAmount.text.filter(Char::isDigit).startsWith(paid.toString()))
    }

    private fun shareOf(details: SplitDetailsFragment) =
        ItemSplitBillHistoryBinding.bind(until("the friend's row") { details.binding.detailList.findViewHolderForAdapterPosition(0) }.itemView)

    /** The second user pays the one request to them in full, the way the request's pay screen does; gives the amount. */
    private fun theFriendPays(): Int {
        signIn(SECOND)
        val requests = RequestHistoryViewModel(koin.get())
        val request = firstOf(requests.eventFlow) { requests.loadWallets() }!!.requests!!.single()
        val pay = RequestWalletViewModel(request, koin.get())
        pay.updateAmounts(request.amountRequested!!.toDouble(), 0.0)
        firstOf(pay.transferResponses) { pay.saveWalletId(request.id()!!) }
        return request.amountRequested!!
    }

    @Test
    fun theFriendAskedToPayASplitBillOpensItsReceipt() {
        val tx = splitPaidBill(SECOND, "099000001")
        signIn(DEMO)
        val api = koin.get<WalletRepository>()
        // What the link of the request's notification opens (MainActivity.showTransferPay).
        val request = runBlocking { api.getTransferRequest(api.getWalletRequestHistory(1).data!!.requests!!.single().id()).data!! }
        TransferPayFragment.launch(activity, request)
        val pay = until("the transfer screen") { shown() as? TransferPayFragment }
        waitFor("the receipt link") { pay.binding.seeReceipt.isShown }
        pay.binding.seeReceipt.performClick()
        val receipt = until("the receipt") { shown() as? HistoryCheckFragment }
        waitFor("the bill's amount") { receipt.binding.paymentSummary.amount.text.filter(Char::isDigit).startsWith("9000") }
        assertEquals(tx, receipt.binding.detailText.text.toString())
    }

    @Test
    fun aNumberThatIsNoUserIsOfferedAnInviteOnTheSplitBill() {
        val split = open<SplitBillFragment>(R.id.split_bill_creation_graph, bundleOf("history item total amount bundle key" to 9_000.0))
        split.binding.contactEditeText.requestFocus()
        split.binding.contactEditeText.setText("099000077")
        split.binding.contactEditeText.clearFocus()
        waitFor("the invite") { dialogText().contains(activity.getString(R.string.send_sms_message)) }
        clickDialog(activity.getString(R.string.send))
        val sms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertTrue(sms.data.toString(), sms.data.toString().endsWith("99000077"))
    }

    @Test
    fun aFriendsShareEditedOnTheSplitScreenIsTheAmountAskedOfThem() {
        val tx = splitPaidBill { split ->
            // The row is looked up each time: a changed row is drawn by a new view holder.
            fun row() = ItemSplitBillBinding.bind(until("the friend's row") { split.binding.summaryList.findViewHolderForAdapterPosition(0) }.itemView)
            row().edit.performClick()
            until("the amount dialog") { ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.inputEditText) }.setText("3000")
            clickDialog(activity.getString(Lang.confirm))
            waitFor("the edited share") { row().amount.text.filter(Char::isDigit).startsWith("3000") }
        }
        @Suppress("UNCHECKED_CAST")
        val asked = server.backend.handle(BankBackend.Call("GET", "split-bills/history/$tx", emptyMap(), emptyMap(), AppState.token)) as Map<String, List<Map<String, Any?>>>
        assertEquals(listOf(3000.0), asked.getValue("history").map { it["amount_requested"] })
    }

    /** [owner] pays a 9000 AMD electricity bill and splits it with [friend] on the split screen ([edit] acts on it before the split is sent); gives the bill's id. */
    private fun splitPaidBill(owner: String = DEMO, friend: String = "099000002", edit: (SplitBillFragment) -> Unit = {}): String {
        signIn(owner)
        val tx = runBlocking {
            val check = koin.get<ProviderCheckRepository>().checkProvider("102", mapOf("subscriber" to "100042"))
            koin.get<ProvidersRepository>().pay(PayRequest("102", check.data!!.checkResult!!.single().checkLogId.toString(), "balance", null, mapOf("amount" to 9000)))
            koin.get<HistoryRepository>().getFilteredHistory(emptyMap<String, String>(), null, null, 20, 1).data!!.transactions!!.first().id!!
        }
        val split = open<SplitBillFragment>(R.id.split_bill_creation_graph,
            bundleOf("history item id bundle key" to tx, "history item total amount bundle key" to 9_000.0))
        split.binding.contactEditeText.requestFocus()
        split.binding.contactEditeText.setText(friend)
        split.binding.contactEditeText.clearFocus()
        waitFor("the friend added") { split.binding.summaryList.adapter!!.itemCount == 1 }
        split.binding.amountInput.setText("electricity")
        edit(split)
        split.binding.splitButton.performClick()
        clickDialog(activity.getString(Lang.confirm))
        waitFor("the split sent") { dialogText().contains(activity.getString(Lang.split_bill_success)) }
        return tx
    }

    @Test
    fun aGroupRequestPaidByTheFriendIsSeenInTheHistoryWithItsDetails() {
        signIn()
        val group = flatmates()
        val ask = GroupMoneyRequestViewModel(group, koin.get(), koin.get())
        firstOf(ask.splitFlow) {
            ask.submitSplitBill(SplitBillRequest(null, 4_000.0, group.id, null, "rent", listOf(SplitBillSponsor(4_000.0, SECOND))))
        }
        theFriendPays()

        signIn()
        val history = open<GroupMoneyRequestHistoryFragment>(R.id.groupMoneyRequestHistoryFragment)
        val list = history.binding.myRequestsHistoryRv
        waitFor("the paid request") { list.adapter!!.itemCount == 1 }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = until("the request's details") { shown() as? GroupMoneyRequestHistoryDetailsFragment }
        waitFor("the friend who paid") { details.binding.historyList.adapter!!.itemCount == 1 }
    }

    private fun groups(): List<FriendsGroup> =
        GroupsViewModel(koin.get(), koin.get()).let { vm -> firstOf(vm.dataFlow) { vm.loadFriendsGroups() } }

    /** A group "Flatmates" with the second user, made the way the group screen makes it. */
    private fun flatmates(): FriendsGroup {
        val create = FriendsGroupViewModel(null, koin.get())
        firstOf(create.eventsFlow) {
            create.addFriend(Friend(SECOND, "Second User", true))
            create.createGroup("Flatmates")
        }
        return groups().single()
    }
}
