package favourites

import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import app.api.FavoriteGroupRemote
import app.constants.SessionStore
import app.navigation.bottom.navigateToDestination
import app.repository.GroupRepository
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.request.AddFavoriteBody
import com.ixmetix.fast_and_shift.data.model.request.AddGroupBody
import com.ixmetix.fast_and_shift.databinding.DialogCreateGroupBinding
import com.ixmetix.fast_and_shift.databinding.FragmentAddFavoritesOrGroupBinding
import com.ixmetix.fast_and_shift.databinding.FragmentFavoritesAndGroupsBinding
import com.ixmetix.fast_and_shift.databinding.FragmentGroupPayBinding
import com.ixmetix.fast_and_shift.databinding.ItemGroupDetailBinding
import com.ixmetix.fast_and_shift.databinding.FragmentMakeFavoriteDetailBinding
import com.ixmetix.fast_and_shift.presentation.screen.add_favorite_or_group.AddFavoritesOrGroupFragment
import com.ixmetix.fast_and_shift.presentation.screen.make_favorite.MakeFavoriteDetailFragment
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.databinding.FragmentPayBinding
import com.ixmetix.fast_and_shift.databinding.FragmentPaymentActionsBinding
import com.ixmetix.fast_and_shift.presentation.screen.payment.PaymentActionsFragment
import com.ixmetix.fast_and_shift.databinding.FragmentScheduleBinding
import com.ixmetix.fast_and_shift.databinding.ItemFavoriteBinding
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import payments.PayScreens
import payments.clickItem
import payments.rowShowing
import payments.shows

/** The favourites and groups screens in the running app against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FavouriteScreensTest {
    private val s = PayScreens()
    private val koin get() = GlobalContext.get()
    private val remote get() = koin.get<FavoriteGroupRemote>(named("defaultRetrofit"))

    @After
    fun tearDown() = s.close()

    private fun groups() = runBlocking { remote.getGroupList().data.orEmpty() }

    @Test
    fun saveALookedUpBillAsAFavourite() {
        MakeFavoriteDetailFragment.newInstance(s.activity, s.lookUp(102, "subscriber", "100042"), favoriteName = "Home power")
        s.until { s.nav.currentDestination?.id == R.id.makeFavoriteDetailDestination }
        s.binding<FragmentMakeFavoriteDetailBinding>().button.performClick()
        s.until { s.lookUp(102, "subscriber", "100042").bookmarkName == "Home power" }
    }

    @Test
    fun aScheduledBillShowsItsScheduleAndTheScheduleIsCancelled() {
        s.scheduleHomePower()
        // The payments catalogue loads the providers that a favourite's payment is looked up in.
        PaymentActionsFragment.launch(s.activity)
        s.until { s.binding<FragmentPaymentActionsBinding>().rvPay.adapter!!.itemCount > 0 }
        s.activity.navigateToDestination(R.id.groupsFragment)
        val favourites = { s.binding<FragmentFavoritesAndGroupsBinding>().favoritesList }
        s.until { favourites().shows("Home power") }
        assertTrue(ItemFavoriteBinding.bind(favourites().getChildAt(1)).scheduleIcon.isVisible)
        favourites().clickItem("Home power")
        s.until { s.nav.currentDestination?.id == R.id.payFragment && s.binding<FragmentPayBinding>().schedulePayment.text == s.activity.getString(R.string.schedule_details) }
        s.binding<FragmentPayBinding>().schedulePayment.performClick()
        s.until { s.nav.currentDestination?.id == R.id.scheduleDateFragment }
        FragmentScheduleBinding.bind(s.screen.requireView()).deleteButton.performClick()
        s.online()
        s.dialogView(ResourceIds.positiveButtonId).performClick()
        s.until { s.lookUp(102, "subscriber", "100042").isScheduled == false }
    }

    @Test
    fun aRenamedFavouriteKeepsItsNewNameWhenAnotherIsDeleted() {
        runBlocking {
            remote.addFavorite(AddFavoriteBody(102, name = "Dacha light", checkLogId = s.lookUp(102, "subscriber", "100042").checkLogId))
            remote.addFavorite(AddFavoriteBody(103, name = "Flat gas", checkLogId = s.lookUp(103, "subscriber", "200017").checkLogId))
        }
        s.activity.navigateToDestination(R.id.groupsFragment)
        val favourites = { s.binding<FragmentFavoritesAndGroupsBinding>().favoritesList }
        s.until { favourites().shows("Dacha light") && favourites().shows("Flat gas") }

        favourites().rowShowing("Dacha light").performLongClick()
        s.dialogView(R.id.editLabel).performClick()
        (s.dialogView(R.id.inputEditText) as EditText).setText("Summer house power")
        s.dialogView(R.id.confirmButton).performClick()
        s.until { favourites().shows("Summer house power") && s.lookUp(102, "subscriber", "100042").bookmarkName == "Summer house power" }

        favourites().rowShowing("Flat gas").performLongClick()
        s.dialogView(R.id.deleteLabel).performClick()
        s.until { !favourites().shows("Flat gas") }
        assertTrue(favourites().shows("Summer house power"))
    }

    @Test
    fun buildAGroupOfBills() {
        AddFavoritesOrGroupFragment.show(s.activity, SessionStore.Groups)
        s.until { s.nav.currentDestination?.id == R.id.addFavoritesOrGroupFragment }
        s.binding<FragmentAddFavoritesOrGroupBinding>().run {
            editText.setText("Home")
            confirmBtn.performClick()
        }
        DialogCreateGroupBinding.bind(s.dialogView(R.id.extraOption).parent as View).thirdOption.performClick()

        s.lookUpElectricityAccount()
        s.until { s.nav.currentDestination?.id == R.id.makeFavoriteDetailDestination }
        s.binding<FragmentMakeFavoriteDetailBinding>().button.performClick()

        val id = groups().single { it.name == "Home" }.id
        s.until { runBlocking { remote.getGroups(id).data?.providers?.singleOrNull()?.provider?.id } == 102 }
    }

    @Test
    fun payAGroupFromTheFavouritesScreen() {
        val groupRepo = GroupRepository(koin.get(named("defaultRetrofit")), koin.get(named("mid_timeout")), koin.get())
        runBlocking { groupRepo.createGroupByName("Home") }
        val id = groups().single().id!!
        runBlocking { groupRepo.createGroup(id, AddGroupBody(102, s.lookUp(102, "subscriber", "100042").checkLogId!!)) }

        s.activity.navigateToDestination(R.id.groupsFragment)
        s.until { s.binding<FragmentFavoritesAndGroupsBinding>().groupsList.adapter!!.itemCount > 0 }
        // The screen asks for its group as it starts and drops answers that come before it
        // listens; the stand-in (locked meanwhile) answers once the screen is up.
        synchronized(s.server.backend) { s.binding<FragmentFavoritesAndGroupsBinding>().groupsList.clickItem("Home") }

        // The group's answer shows its bill (and hides the empty state); the user enters its amount.
        s.until { s.binding<FragmentGroupPayBinding>().run { !optionsLayout.isVisible && recyclerView.shows("Electricity") } }
        ItemGroupDetailBinding.bind(s.binding<FragmentGroupPayBinding>().recyclerView.also { it.shows("Electricity") }.getChildAt(0)).nameInput.setText("21500")
        s.binding<FragmentGroupPayBinding>().payButton.performClick()
        s.enterPin()
        s.until { s.balance() == 150_000.0 - 21_500 }
        assertEquals("Electricity", s.lastPayment())
    }
}
