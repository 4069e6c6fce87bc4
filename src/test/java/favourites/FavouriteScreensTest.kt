package favourites

import android.view.View
import app.api.FavoriteGroupRemote
import app.constants.SessionStore
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.DialogCreateGroupBinding
import com.ixmetix.fast_and_shift.databinding.FragmentAddFavoritesOrGroupBinding
import com.ixmetix.fast_and_shift.databinding.FragmentMakeFavoriteDetailBinding
import com.ixmetix.fast_and_shift.presentation.screen.add_favorite_or_group.AddFavoritesOrGroupFragment
import com.ixmetix.fast_and_shift.presentation.screen.make_favorite.MakeFavoriteDetailFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import payments.PayScreens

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
}
