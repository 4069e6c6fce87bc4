package history

import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.screen.change_password.ChangePasswordFragment
import com.ixmetix.fast_and_shift.presentation.screen.personal_data.PersonalDataFragment
import com.ixmetix.fast_and_shift.presentation.screen.settings.change_email.ChangeEmailFragment
import com.ixmetix.fast_and_shift.presentation.screen.settings.change_phone.ChangePhoneFragment
import com.ixmetix.fast_and_shift.presentation.screen.settings.delete_account.DeleteAccountFragment
import loans.ScreenJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
