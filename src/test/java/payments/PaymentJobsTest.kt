package payments

import android.app.Application
import app.api.FavoriteGroupRemote
import app.banking.refill.PaymentViewModel
import app.check.TransactionsViewModel
import app.insurance.check.InsuranceCheckViewModel
import app.payment.vpos.VPosPaymentViewModel
import app.payment.PaymentCheckViewModel
import app.repository.CarsRepository
import com.ixmetix.fast_and_shift.data.model.request.AddFavoriteBody
import com.ixmetix.fast_and_shift.data.model.request.PayRequest
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import favorites.FavoritesAndGroupsSearchViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The payment screens' rules and the jobs no screen test reaches (the history and search screens' group and favourite edits), through their view models against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentJobsTest {
    private val s = StandInSession()

    @After
    fun tearDown() = s.close()

    private fun paymentVm(check: CheckResult?) = PaymentViewModel(
        "Electricity", null, check?.provider?.id, check, false,
        s.providers, s.groups, s.beneficiaries, s.history, s.schedules, s.rates,
    )

    @Test
    fun aPaymentBeyondTheBalanceIsRefusedWithTheServersMessage() {
        val check = s.lookUp(101, "phone" to "+37455000000")
        val vm = paymentVm(check)
        val error = vm.errorFlow.nextAfter {
            vm.pay(PayRequest("101", check.checkLogId.toString(), null, null, mapOf("amount" to 1_000_000)))
        }
        assertTrue(error.message!!.startsWith("Not enough money"))
        settleUntil { vm.errorLiveData.value?.body?.contains("Not enough money") == true }
        assertEquals(150_000.0, s.balance(), 0.0)
    }

    @Test
    fun theAmountIsBoundedByTheProvidersLimitsElseByNone() {
        val bounded = paymentVm(s.lookUp(102, "subscriber" to "100042"))
        assertEquals(100.0, bounded.getMinimumAmount(), 0.0)
        assertEquals(500_000.0, bounded.getMaximumAmount(), 0.0)
        val open = paymentVm(null)
        assertEquals(0.0, open.getMinimumAmount(), 0.0)
        assertEquals(Double.MAX_VALUE, open.getMaximumAmount(), 0.0)
    }

    @Test
    fun anOrderAlreadyPaidIsRefused() {
        val guid = s.server.backend.placeVPosOrder("+37499000001", "Cafe North", 3_000)
        val vm = VPosPaymentViewModel(null, s.pos)
        vm.resultFlow.nextAfter { vm.submitPayment(guid) }
        val error = vm.errorFlow.nextAfter { vm.submitPayment(guid) }
        assertEquals("The order is already completed", error.message)
        assertEquals(147_000.0, s.balance(), 0.0)
    }

    @Test
    fun withNoCompanyChosenNothingIsAsked() {
        val vm = InsuranceCheckViewModel(s.lookUp(401, "plate_number" to "77AA777"), s.checks)
        vm.submit().settle()
        assertEquals(app.base.LoadState.Idle, vm.connectionStatus.value)
    }

    @Test
    fun addAPaidBillToAGroupFromHistory() {
        val check = s.lookUp(102, "subscriber" to "100042")
        paymentVm(check).pay(PayRequest("102", check.checkLogId.toString(), null, null, mapOf("amount" to 2500))).settle()
        runBlocking { s.groups.createGroupByName("Bills") }
        val groupId = runBlocking { remote().getGroupList().data!!.single().id!! }
        runBlocking { s.history.loadHistory() }
        val paid = s.history.history.value!!.transactions!!.first()

        val vm = TransactionsViewModel(groupId, null, s.checks, s.groups, s.providers, s.history)
        vm.toggleSelection(paid)
        vm.resubmit()
        settleUntil { runBlocking { remote().getGroups(groupId).data!!.providers!!.isNotEmpty() } }
        assertEquals(102, runBlocking { remote().getGroups(groupId).data!!.providers!!.single().provider!!.id })
    }

    @Test
    fun removeAFavouriteFromTheSearchScreen() {
        val check = s.lookUp(102, "subscriber" to "100042")
        runBlocking { s.groups.addFavorite(AddFavoriteBody(102, name = "Home power", checkLogId = check.checkLogId)) }
        val id = s.lookUp(102, "subscriber" to "100042").bookmarkId!!
        val vm = FavoritesAndGroupsSearchViewModel(s.groups, s.history)
        assertEquals(id, vm.resultFlow.nextAfter { vm.removeFavorite(id) })
        assertEquals(false, s.lookUp(102, "subscriber" to "100042").isBookmarked)
    }

    @Test
    fun reCheckAVehicleTaxByTheCarsCertificate() {
        val koin = GlobalContext.get()
        val vm = PaymentCheckViewModel("AB123456", "77AA777", null, s.providers, s.checks, s.history, CarsRepository(koin.get()))
        val result = vm.carsFlow.nextAfter { vm.launchCarsSearch() }
        assertEquals(listOf("Vehicle tax 2024", "Vehicle tax 2025"), result!!.groupData!!.items!!.map { it!!.title })
    }

    private fun remote() = GlobalContext.get().get<FavoriteGroupRemote>(named("defaultRetrofit"))
}
