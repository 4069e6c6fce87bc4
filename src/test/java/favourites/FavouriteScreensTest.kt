package favourites

import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentMakeFavoriteDetailBinding
import com.ixmetix.fast_and_shift.presentation.screen.make_favorite.MakeFavoriteDetailFragment
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payments.PayScreens

/** The favourites and groups screens in the running app against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FavouriteScreensTest {
    private val s = PayScreens()

    @After
    fun tearDown() = s.close()

    @Test
    fun saveALookedUpBillAsAFavourite() {
        MakeFavoriteDetailFragment.newInstance(s.activity, s.lookUp(102, "subscriber", "100042"), favoriteName = "Home power")
        s.until { s.nav.currentDestination?.id == R.id.makeFavoriteDetailDestination }
        s.binding<FragmentMakeFavoriteDetailBinding>().button.performClick()
        s.until { s.lookUp(102, "subscriber", "100042").bookmarkName == "Home power" }
    }
}
