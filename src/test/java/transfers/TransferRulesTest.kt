package transfers

import app.constants.SplitMode
import app.friends.FriendsGroupViewModel
import app.friends.vm.SplitBillViewModel as GroupMoneyRequestViewModel
import app.repository.BankingRepository
import app.splitbill.ui.SplitBillViewModel
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.request.SplitBillSponsor
import com.ixmetix.fast_and_shift.data.model.response.Friend
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment.refill.RefillViewModel

/** The rules and refusals the transfer screens rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TransferRulesTest : StandInCase() {

    @Test
    fun aTransferBetweenAccountsIsRefusedWithAnEmptyOrTooLargeAmount() {
        login(DEMO)
        val banking = koin.get<BankingRepository>()
        runBlocking { banking.fetchBanking() }
        val vm = RefillViewModel(banking)
        vm.selectedItem = banking.balanceItems.value!!.first { it.itemType() == PayItemType.Balance }
        vm.selectItem(banking.balanceItems.value!!.first { it.itemType() == PayItemType.BankAccount })
        vm.setRange(100.0, 50_000.0)

        vm.setAmounts(null, 0.0)
        assertFalse(vm.isFormValid())
        vm.setAmounts(60_000.0, 0.0)
        assertFalse(vm.isFormValid())
        vm.setAmounts(5_000.0, 0.0)
        assertTrue(vm.isFormValid())
    }

    @Test
    fun anUnknownQrCodeComesBackAsNotFound() {
        login(DEMO)
        val vm = app.transfer.PaymentViewModel(null, koin.get())
        val missing = record(vm.failureEvents)
        vm.refreshTransfer("no-such-code")
        assertEquals("NOT_FOUND", first("the not-found error", missing).status)
    }

    @Test
    fun theRemainderOfASplitBillFallsToTheUser() {
        val vm = SplitBillViewModel(1_000.0, "tx", koin.get(), koin.get(), koin.get())
        vm.addSponsor(SplitBillSponsor(null, SECOND))
        vm.addSponsor(SplitBillSponsor(null, "+37499000003"))
        assertEquals(listOf(333.0, 333.0), vm.sponsorsFlow.value.map { it.amount })
        assertEquals(334.0, vm.amountFlow.value, 0.0)
    }

    @Test
    fun anEqualGroupShareIsRoundedUpAndAnAttachmentAsksNoAmount() {
        val group = FriendsGroup(1, "Flatmates", emptyList())
        val vm = GroupMoneyRequestViewModel(group, koin.get(), koin.get())
        vm.friends += listOf(Friend(SECOND, null, true), Friend("+37499000003", null, true), Friend("+37499000004", null, true))
        vm.amount = 100.0
        vm.splitMode = SplitMode.ByEqualAmount
        assertEquals(34.0, vm.perPersonAmount(), 0.0)
        vm.splitMode = SplitMode.ByAttachment
        assertEquals(0.0, vm.perPersonAmount(), 0.0)
    }

    @Test
    fun aFriendTypedInLocalFormIsAlreadyInTheGroup() {
        val vm = FriendsGroupViewModel(null, koin.get())
        vm.addFriend(Friend(SECOND, "Second User", true))
        assertTrue(vm.containsPhone("099 000002"))
        assertFalse(vm.containsPhone("099 000003"))
    }
}
