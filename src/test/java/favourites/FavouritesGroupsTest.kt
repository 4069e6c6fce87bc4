package favourites

import android.app.Application
import app.api.FavoriteGroupRemote
import app.banking.refill.PaymentViewModel
import app.check.TransactionsViewModel
import com.ixmetix.fast_and_shift.data.model.request.AddFavoriteBody
import com.ixmetix.fast_and_shift.data.model.request.PayRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payments.StandInSession
import payments.nextAfter
import payments.settle

/**
 * The favourites and groups screens' view model (TransactionsViewModel, as the favourites list and
 * the add-from-history screen use it) against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavouritesGroupsTest {
    private val s = StandInSession()

    @After
    fun tearDown() = s.close()

    private fun remote() = GlobalContext.get().get<FavoriteGroupRemote>(named("defaultRetrofit"))

    private fun newGroup(name: String): String = runBlocking {
        s.groups.createGroupByName(name)
        remote().getGroupList().data!!.single { it.name == name }.id!!
    }

    @Test
    fun addingPaidBillsToAGroupAnnouncesTheGroupThatOpensNext() {
        val check = s.lookUp(102, "subscriber" to "100042")
        PaymentViewModel("Electricity", null, 102, check, false, s.providers, s.groups, s.beneficiaries, s.history, s.schedules, s.rates)
            .pay(PayRequest("102", check.checkLogId.toString(), null, null, mapOf("amount" to 2500))).settle()
        val groupId = newGroup("Bills")
        runBlocking { s.history.loadHistory() }

        val vm = TransactionsViewModel(groupId, null, s.checks, s.groups, s.providers, s.history)
        vm.toggleSelection(s.history.history.value!!.transactions!!.first())
        assertEquals(groupId, vm.transactionsFlow.nextAfter { vm.resubmit() })
        assertEquals(102, runBlocking { remote().getGroups(groupId).data!!.providers!!.single().provider!!.id })
    }

    @Test
    fun aRenamedFavouriteAndARenamedGroupEachReachTheirOwnFlow() {
        val check = s.lookUp(102, "subscriber" to "100042")
        runBlocking { s.groups.addFavorite(AddFavoriteBody(102, name = "Home power", checkLogId = check.checkLogId)) }
        val favoriteId = s.lookUp(102, "subscriber" to "100042").bookmarkId!!
        val groupId = newGroup("Bills")
        val vm = TransactionsViewModel(null, null, s.checks, s.groups, s.providers, s.history)

        assertEquals("Flat power", vm.statusFlow.nextAfter { vm.renameFavorite(favoriteId, "Flat power") })
        assertEquals(favoriteId, vm.selectedFavoriteId)
        assertEquals("Monthly", vm.groupRenamedFlow.nextAfter { vm.renameGroup(groupId, "Monthly") })
        assertEquals("Monthly", runBlocking { remote().getGroupList().data!!.single { it.id == groupId }.name })
    }
}
