package history

import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import app.constants.ThemeMode
import app.core.AppState
import app.prefs.SharedAppPreferences
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.screen.home.HomeFragment
import com.ixmetix.fast_and_shift.presentation.screen.navigation.NavigationFragment
import com.ixmetix.fast_and_shift.presentation.screen.settings.SettingsFragment
import java.time.Duration
import loans.ScreenJobs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The settings screen in the running app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest : ScreenJobs() {

    @After
    fun dayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        AppState.themeMode = ThemeMode.Light
    }

    /** The home screen asks for every next frame, so frames (layout, screen changes) come only as the clock moves. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun theLanguageChosenIsSavedToTheProfile() {
        open<SettingsFragment>(R.id.settingsFragment).binding.radioButtonEng.tap()
        waitFor { profile()["lng_code"] == "en" }
    }

    @Test
    fun anAccountHoldingMoneyIsKeptWithThePayOutNotice() {
        ShadowChoreographer.setPaused(true)
        open<NavigationFragment>(R.id.mainDestination)
        val tabs = shown<HomeFragment>().binding.tabs
        tabs.tabLayout.getTabAt(1)!!.select()
        waitFor { tabs.balanceTab.isShown.takeIf { it } }
        tabs.hiddenBalance.tap()
        assertEquals("15000000", tabs.walletBalance.text.toString().filter(Char::isDigit))
        nav.navigate(R.id.settingsFragment)
        waitFor { frames(); screens().filterIsInstance<SettingsFragment>().lastOrNull { it.view != null } }.binding.deleteAccount.tap()
        waitForText(activity.getString(R.string.pay_fastex_popup_title))
        assertEquals("+37499000001", profile()["username"])
    }

    @Test
    fun theDarkThemeIsAppliedAndKept() {
        // Read at once: the activity is then recreated in the new mode (with any earlier test's activity still known to AppCompat).
        open<SettingsFragment>(R.id.settingsFragment).binding.darkModeSwitcher.performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, SharedAppPreferences(RuntimeEnvironment.getApplication()).count)
    }
}
