package history

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.core.AppState
import backend.BankBackend
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentNewNavigationBinding
import com.ixmetix.fast_and_shift.presentation.screen.login.LoginFragment
import com.ixmetix.fast_and_shift.presentation.screen.navigation.NavigationFragment
import com.ixmetix.fast_and_shift.presentation.screen.profile.ProfileFragment
import com.ixmetix.fast_and_shift.presentation.screen.change_password.ChangePasswordFragment
import com.ixmetix.fast_and_shift.presentation.screen.personal_data.PersonalDataFragment
import com.ixmetix.fast_and_shift.presentation.screen.settings.change_email.ChangeEmailFragment
import com.ixmetix.fast_and_shift.presentation.screen.settings.change_phone.ChangePhoneFragment
import com.ixmetix.fast_and_shift.presentation.screen.settings.delete_account.DeleteAccountFragment
import com.ixmetix.fast_and_shift.presentation.screen.verification.OtpVerificationFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.time.Duration
import loans.ScreenJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** Profile and settings, each screen opened in the running app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest : ScreenJobs() {

    @Test
    fun personalDataShowsTheProfile() {
        open<PersonalDataFragment>(R.id.personalDataFragment)
        waitForText(profile()["username"].toString())
    }

    @Test
    fun aNewEmailTakesEffectOnceItsCodeIsEntered() {
        val screen = open<ChangeEmailFragment>(R.id.changeEmail)
        screen.binding.emailEditText.type("demo@mail.example")
        screen.binding.continueButton.tap()
        enterCode()
        waitFor { profile()["email"] == "demo@mail.example" }
    }

    @Test
    fun theCodeOfTheSmsFillsTheCodeScreenAndTheNewEmailTakesEffect() {
        val screen = open<ChangeEmailFragment>(R.id.changeEmail)
        screen.binding.emailEditText.type("sms@mail.example")
        screen.binding.continueButton.tap()
        shown<OtpVerificationFragment<*, *>>()
        // Play services: the retriever's broadcast, then the consent screen hands back the SMS the user allowed.
        val consent = Intent("sms-consent")
        shadowOf(activity.application).grantPermissions(SmsRetriever.SEND_PERMISSION)
        activity.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS)).putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent))
        idle()
        val sms = "Fast and Shift code: ${server.backend.issuedCodes.getValue("+37499000001").last()}. Do not share it."
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms))
        waitFor { profile()["email"] == "sms@mail.example" }
    }

    @Test
    fun anEmailThatIsNoAddressIsRefused() {
        val screen = open<ChangeEmailFragment>(R.id.changeEmail)
        screen.binding.emailEditText.type("demo-at-mail")
        screen.binding.continueButton.tap()
        assertEquals("Enter a valid e-mail", waitFor { screen.binding.emailLayout.error?.toString()?.takeIf { it.isNotEmpty() } })
    }

    @Test
    fun theNewPhoneNumberBecomesTheLogin() {
        val screen = open<ChangePhoneFragment>(R.id.changePhoneFragment)
        screen.binding.phoneEditText.type("99000077")
        screen.binding.continueButton.tap()
        enterCode("+37499000077")
        waitFor { profile()["username"] == "+37499000077" }
    }

    @Test
    fun thePasswordIsChanged() {
        val screen = open<ChangePasswordFragment>(R.id.changePasswordFragment)
        screen.binding.passwordEditText.type("secret1")
        screen.binding.newPasswordEditText.type("Secret#12")
        screen.binding.repeatPassEditText.type("Secret#12")
        screen.binding.confirmBtn.tap()
        waitFor { runCatching { call("POST", "login", mapOf("username" to "+37499000001", "password" to "Secret#12")) }.isSuccess }
    }

    @Test
    fun aWrongCurrentPasswordIsRefused() {
        val screen = open<ChangePasswordFragment>(R.id.changePasswordFragment)
        screen.binding.passwordEditText.type("secret2")
        screen.binding.newPasswordEditText.type("Secret#12")
        screen.binding.repeatPassEditText.type("Secret#12")
        screen.binding.confirmBtn.tap()
        assertEquals("Wrong password", waitFor { screen.binding.passwordLayout.error?.toString() })
    }

    @Test
    fun theAccountIsDeletedWithItsReason() {
        val screen = open<DeleteAccountFragment>(R.id.deleteAccountFragment)
        screen.binding.radioGroup.check(R.id.rHighServiceFees)
        screen.binding.button.tap()
        waitFor { runCatching { call("GET", "user/profile") }.isFailure }
        waitFor { nav.currentDestination?.id != R.id.deleteAccountFragment }
    }

    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun logOutEndsTheSessionAndOpensTheLogin() {
        // The home screen asks for every next frame, so frames come only as the clock moves.
        ShadowChoreographer.setPaused(true)
        val token = AppState.token
        val bar = FragmentNewNavigationBinding.bind(open<NavigationFragment>(R.id.mainDestination).requireView()).bottomNavView
        // Once its data has loaded the main screen asks about the shop order the stand-in seeds (also over the profile
        // tab, and its OK opens the order): the user closes that question first.
        waitFor(30) { texts().firstOrNull { it == activity.getString(R.string.dialog_order_vpos_title) } }
        tapText(activity.getString(R.string.close))
        bar.findViewById<View>(R.id.navigation_my_shifts)!!.tap()
        waitFor { frames(); screens().filterIsInstance<ProfileFragment>().lastOrNull { it.isResumed && it.view != null } }.binding.logOut.tap()
        tapText(activity.getString(R.string.ok))
        waitFor { frames(); screens().any { it is LoginFragment } }
        assertEquals(401, runCatching { server.backend.handle(BankBackend.Call("GET", "user/profile", emptyMap(), emptyMap(), token)) }.exceptionOrNull().let { it as BankBackend.Failure }.code)
    }
}
