package history

import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.screen.settings.SettingsFragment
import loans.ScreenJobs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings screen in the running app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest : ScreenJobs() {

    @Test
    fun theLanguageChosenIsSavedToTheProfile() {
        open<SettingsFragment>(R.id.settingsFragment).binding.radioButtonEng.tap()
        waitFor { profile()["lng_code"] == "en" }
    }
}
