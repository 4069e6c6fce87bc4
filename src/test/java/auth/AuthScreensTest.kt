package auth

import android.util.Base64
import androidx.fragment.app.Fragment
import app.core.AppState
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.screen.intro.SplashIntroFragment
import com.ixmetix.fast_and_shift.presentation.screen.login.LoginFragment
import com.ixmetix.fast_and_shift.presentation.screen.newPassword.CreateNewPasswordFragment
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.CreatePinCodeFragment
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.CreatePinCodeViewModel
import com.ixmetix.fast_and_shift.presentation.screen.registration.PassAuthFragment
import com.ixmetix.fast_and_shift.presentation.screen.registration.PhoneAuthFragment
import com.ixmetix.fast_and_shift.presentation.screen.resetPassword.ResetPasswordFragment
import com.ixmetix.fast_and_shift.presentation.screen.verification.VerificationFragment
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import app.repository.VerificationRepository
import com.ixmetix.fast_and_shift.data.model.response.JuniorIdentifyRequest
import com.ixmetix.fast_and_shift.presentation.screen.junior_register.first_page.JuniorPersonalInfoFragment
import com.ixmetix.fast_and_shift.presentation.screen.junior_register.second_page.JuniorImageFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.robolectric.fakes.RoboCursor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import app.core.AesGcmCipher
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import app.prefs.PinRepository
import com.ixmetix.fast_and_shift.presentation.screen.settings.SettingsFragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import java.time.Duration

/**
 * The auth screens in the running app against the backend stand-in: register from the welcome
 * screen, log in with the password and later with the PIN, reset a forgotten password, and the
 * errors the screens show for a wrong password or an empty number.
 */
@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {
    private val app = AuthApp()
    private val demo = "+37499000001"

    @After
    fun tearDown() = app.close()

    /** Past the click guard of the app's buttons (one click a second). */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun loginScreen(): LoginFragment {
        app.open()
        app.at<SplashIntroFragment>(R.id.splashFragment).binding.skipLayout.performClick()
        return app.at(R.id.loginFragment)
    }

    /** The login screen, sent with the demo user's number and [password]. */
    private fun logIn(password: String) = loginScreen().apply {
        binding.phoneEditText.setText("99000001")
        binding.passwordEditText.setText(password)
        binding.loginSignButton.performClick()
    }

    private fun createPin(pin: String) {
        app.at<CreatePinCodeFragment>(R.id.createPinCodeFragment)
        app.tapKeys(pin)
        app.until("second entry") { (app.screen as CreatePinCodeFragment).getViewModelData().getStep() == CreatePinCodeViewModel.PinStep.CONFIRM }
        app.tapKeys(pin)
        // Biometrics are offered once the PIN is saved; the user declines them.
        // (The app goes on to its home screen, see AuthApp.home.)
        app.tapDialogButton(app.activity.getString(R.string.close_action), settle = false)
    }

    @Test
    fun newUserRegistersFromTheWelcomeScreenAndLogsInWithThePinAfterARestart() {
        app.open()
        val intro = app.at<SplashIntroFragment>(R.id.splashFragment)
        app.until("slides") { (intro.binding.viewPager.adapter?.itemCount ?: 0) > 0 }
        repeat(5) { if (app.nav.currentDestination?.id == R.id.splashFragment) { intro.binding.next.performClick(); later() } }
        val phone = app.at<PhoneAuthFragment>(R.id.phoneAuthDestination)
        phone.binding.phoneEditText.setText("99123456")
        phone.binding.signupButton.performClick()
        app.enterCode("+37499123456")
        val pass = app.at<PassAuthFragment>(R.id.passAuthFragment)
        pass.binding.passEditText.setText("Secret22!")
        pass.binding.confirmPassEditText.setText("Secret22!")
        pass.binding.rememberCheckBox.isChecked = true
        later()
        pass.binding.signupButton.performClick()
        createPin("1234")
        assertNotNull(AppState.token)
        assertNotEquals("", app.preferences.getAuthPreferences().getSavedToken())
        assert(app.passwordWorks("+37499123456", "Secret22!"))
        app.home()

        app.restart()
        val pin = app.at<EnterPinCodeFragment>(R.id.enterPinCodeFragment)
        app.until("the number") { pin.binding.username.text.toString() == "+374 99123456" }
        app.tapKeys("1234")
        app.enterCode("+37499123456", settle = false)
        app.home()
    }

    @Test
    @Config(shadows = [AnsweredBiometricPrompt::class])
    fun biometricLogInTurnedOnInSettingsLogsInAfterARestart() {
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java))
            .setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        logIn("secret1")
        app.enterCode(demo)
        createPin("2580")
        app.home()
        app.nav.navigate(R.id.settingsFragment)
        val settings = app.at<SettingsFragment>(R.id.settingsFragment)
        settings.binding.biometricSwitcher.performClick()
        app.passBiometricPrompt()
        app.until("sign-in kept for biometrics") { PinRepository().isKeyAvailable(app.activity) }
        assert(settings.binding.biometricSwitcher.isChecked)

        app.restart()
        app.at<EnterPinCodeFragment>(R.id.enterPinCodeFragment)
        app.passBiometricPrompt()
        app.enterCode(demo, settle = false)
        app.home()
    }

    @Test
    fun demoUserLogsInWithPasswordAndCreatesAPin() {
        logIn("secret1")
        app.enterCode(demo)
        createPin("2580")
        assertNotNull(AppState.token)
        assertNotEquals("", app.preferences.getAuthPreferences().getSavedToken())
    }

    /**
     * The store as the create-PIN screen leaves it (its own cipher, PIN 2580), with a wallet key
     * kept as the wallet setup keeps it (Base64): the app starts on the PIN.
     */
    private fun openWithSavedPin(): EnterPinCodeFragment {
        val user = JsonHelper.moshi.adapter(UserData::class.java).toJson(UserData("99000001", "secret1"))
        app.preferences.userSecurePreferences.setDisplayMode(AesGcmCipher.encrypt(pinCode = "2580", plainText = user))
        app.preferences.userSecurePreferences.setEncryptedKeyName("99000001")
        app.preferences.userSecurePreferences.setUsername(Base64.encodeToString(ByteArray(40) { it.toByte() }, Base64.DEFAULT))
        app.open()
        return app.at(R.id.enterPinCodeFragment)
    }

    @Test
    fun afterALogOutTheUserLogsInWithThePin() {
        openWithSavedPin()
        app.tapKeys("2580")
        app.enterCode(demo, settle = false)
        app.stepUntil("signed in") { AppState.token != null }
        assertEquals(1, app.server.backend.issuedCodes.getValue(demo).size)
    }

    @Test
    fun afterALogOutTheUserMayLogInWithThePasswordInstead() {
        openWithSavedPin()
        app.activity.onBackPressedDispatcher.onBackPressed()
        val login = app.at<LoginFragment>(R.id.loginFragment)
        login.binding.phoneEditText.setText("99000001")
        login.binding.passwordEditText.setText("secret1")
        login.binding.loginSignButton.performClick()
        app.enterCode(demo, settle = false)
        app.stepUntil("signed in") { AppState.token != null }
    }

    @Test
    fun forgottenPasswordIsResetFromTheLoginScreen() {
        val login = loginScreen()
        login.binding.phoneEditText.setText("99000001")
        login.binding.forgetPassword.performClick()
        val reset = app.at<ResetPasswordFragment>(R.id.resetPasswordFragment)
        reset.binding.btnCreate.performClick()
        app.enterCode(demo)
        val create = app.at<CreateNewPasswordFragment>(R.id.container_activity)
        create.binding.passwordEditText.setText("Newsecret1!")
        create.binding.repeatPassEditText.setText("Newsecret1!")
        later()
        create.binding.btnCreate.performClick()
        app.until("password changed") { app.passwordWorks(demo, "Newsecret1!") }
    }

    @Test
    fun wrongPasswordAndEmptyNumberAreShownOnTheirFields() {
        val login = logIn("wrong")
        app.until("password error") { login.binding.passwordContainer.error == "Wrong password" }

        login.binding.forgetPassword.performClick()
        val reset = app.at<ResetPasswordFragment>(R.id.resetPasswordFragment)
        reset.binding.telNumberEditText.setText("")
        later()
        reset.binding.btnCreate.performClick()
        assertEquals(reset.getString(R.string.enter_correct_phone_number), reset.binding.errorText.text.toString())
    }

    @Test
    fun aWrongSmsCodeShowsTheAppsMessageOnTheCodeScreen() {
        logIn("secret1")
        val otp = app.at<VerificationFragment>(R.id.verificationFragment)
        val code = app.server.backend.issuedCodes.getValue(demo).last()
        app.enterCode(demo, code.map { if (it == '9') '0' else it + 1 }.joinToString(""))
        app.until("code error") { otp.binding.label.text.toString() == "Wrong code" }
    }

    @Test
    fun aJuniorAccountIsFiledFromItsScannedCode() {
        app.signIn()
        app.open()
        // What the scanner does with a junior's code.
        JuniorPersonalInfoFragment.launch(app.activity, JuniorIdentifyRequest.tryParse("""{"junior_id":7,"username":"99000002","ixmetix_id":"FS123456","type":"junior"}"""))
        val info = app.at<JuniorPersonalInfoFragment>(R.id.juniorPersonalInfoFragment)
        info.binding.selectRelation.performClick(); app.idle(); app.pickFirstRow()
        info.binding.selectGender.performClick(); app.idle(); app.pickFirstRow()
        info.binding.selectBirthday.performClick(); app.idle(); app.tapDialogButton("Confirm")
        info.binding.childFirstNameEdit.setText("Anna")
        info.binding.childLastNameEdit.setText("Petrosyan")
        info.binding.childInitialEdit.setText("Ar")
        info.binding.continueButton.performClick()
        val card = app.at<JuniorImageFragment>(R.id.JuniorImageFragment)
        // The student card, picked from the documents app.
        val picked = Uri.parse("content://documents/card.pdf")
        shadowOf(app.activity.contentResolver).setCursor(picked, RoboCursor().apply {
            setColumnNames(listOf(OpenableColumns.DISPLAY_NAME)); setResults(arrayOf(arrayOf<Any>("card.pdf")))
        })
        shadowOf(app.activity.contentResolver).registerInputStream(picked, "%PDF-1.4 student card".byteInputStream())
        card.binding.attachButton.performClick()
        shadowOf(app.activity).receiveResult(shadowOf(app.activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        card.binding.birthCertificateNumberEdit.setText("AB123")
        app.until("card uploaded") { card.binding.continueButton.isEnabled }
        var filed: Any? = null
        val job = CoroutineScope(Dispatchers.Unconfined).launch { filed = GlobalContext.get().get<VerificationRepository>().verifyResults.first() }
        card.binding.continueButton.performClick()
        app.until("junior filed") { filed != null }
        job.cancel()
        assertEquals(mapOf("message" to "Anna is added to your family"), filed)
    }
}
