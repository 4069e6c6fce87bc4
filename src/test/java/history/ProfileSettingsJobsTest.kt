package history

import android.app.Application
import app.prefs.SharedAppPreferences
import app.repository.AuthRepository
import app.repository.CarsRepository
import app.repository.ProfileViewModel as ProfileRepository
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import settings.SettingsViewModel

/** Log-out from the settings, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileSettingsJobsTest : StandInJobs() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val profileRepo get() = ProfileRepository(koin.get())
    private val authRepo get() = AuthRepository(koin.get())

    private fun settings() = SettingsViewModel(profileRepo, authRepo, SharedAppPreferences(app), CarsRepository(koin.get()))

    @Test
    fun logOutEndsTheSession() {
        val vm = settings()
        assertTrue(next(vm.events) { vm.logout() })
    }
}
