package history

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.core.AppState
import app.prefs.HawkAppSecurePreferences
import app.prefs.HawkUserSecurePreferences
import app.prefs.Preferences
import app.prefs.SharedAppPreferences
import app.prefs.SharedUserPreferences
import app.profile.ProfileViewModel
import app.repository.AuthRepository
import app.repository.CarsRepository
import app.repository.ProfileViewModel as ProfileRepository
import backend.BankBackend
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.UpdateProfile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.SessionViewModel
import settings.SettingsViewModel

/**
 * Profile and settings jobs against the backend stand-in: edit the e-mail (and the address the
 * screen refuses), change the phone number with its code, switch language and theme, log out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileSettingsJobsTest : StandInJobs() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val profileRepo get() = ProfileRepository(koin.get())
    private val authRepo get() = AuthRepository(koin.get())

    private fun profileViewModel() = ProfileViewModel(
        profileRepo, authRepo,
        Preferences(SharedUserPreferences(app), HawkUserSecurePreferences(app), SharedAppPreferences(app), HawkAppSecurePreferences(app))
    )

    private fun settings() = SettingsViewModel(profileRepo, authRepo, SharedAppPreferences(app), CarsRepository(koin.get()))

    private fun profileOnServer() = runBlocking {
        ProfileRepository(koin.get()).also { it.loadProfile(true) }.profile.value!!
    }

    @Test
    fun newEmailWaitsForItsCode() {
        val vm = profileViewModel()
        val answer = next(vm.profileFlow) { vm.updateProfile(UpdateProfile(email = "demo@mail.example")) }
        assertTrue(!answer!!.verificationToken.isNullOrEmpty())
    }

    @Test
    fun profileRefusesAMalformedEmail() {
        val vm = profileViewModel()
        val error = next(vm.errors) { vm.updateProfile(UpdateProfile(email = "not an e-mail")) }
        assertEquals("Enter a valid e-mail", error.email)
    }

    @Test
    fun phoneNumberChangesAfterItsCode() {
        val vm = SessionViewModel(profileRepo)
        val newNumber = "+37499555666"
        val request = next(vm.changePhoneResult) { vm.changePhone(newNumber) }
        vm.saveToken(request.token)
        vm.saveUsername(request.username)
        AppState.userData = UserData(BankBackend.DEMO_USER, "secret1")

        val code = server.backend.issuedCodes.getValue(newNumber).last()
        val done = next(vm.verifyResult) { vm.verifyCode(newNumber, code) }
        vm.onPhoneChanged()

        assertEquals("Your number is now $newNumber", done.message)
        val signIn = runBlocking { koin.get<app.api.AuthRepository>().login(LoginRequest(newNumber, "secret1")) }
        assertTrue(!signIn.data!!.verificationToken.isNullOrEmpty())
        assertEquals(newNumber, AppState.userData!!.username)
        AppState.userData = null
    }

    @Test
    fun languageAndThemeAreKept() {
        val vm = settings()
        vm.updateLanguage("en")
        waitFor { profileOnServer().lngCode == "en" }

        vm.themeMode = AppCompatDelegate.MODE_NIGHT_YES
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, settings().themeMode)
    }

    @Test
    fun logOutEndsTheSession() {
        val vm = settings()
        assertTrue(next(vm.events) { vm.logout() })
    }
}
