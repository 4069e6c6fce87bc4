package history

import androidx.appcompat.app.AppCompatDelegate
import app.constants.ThemeMode
import app.core.AppState
import app.prefs.SharedAppPreferences
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.screen.settings.SettingsFragment
import loans.ScreenJobs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The settings screen in the running app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest : ScreenJobs() {

    @After
    fun dayMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        AppState.themeMode = ThemeMode.Light
    }

    @Test
    fun theLanguageChosenIsSavedToTheProfile() {
        open<SettingsFragment>(R.id.settingsFragment).binding.radioButtonEng.tap()
        waitFor { profile()["lng_code"] == "en" }
    }

    @Test
    fun theDarkThemeIsAppliedAndKept() {
        // Read at once: the activity is then recreated in the new mode (with any earlier test's activity still known to AppCompat).
        open<SettingsFragment>(R.id.settingsFragment).binding.darkModeSwitcher.performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, SharedAppPreferences(RuntimeEnvironment.getApplication()).count)
    }
}
