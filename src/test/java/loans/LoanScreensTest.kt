package loans

import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.screen.evoca_loan.SelectLoanProviderFragment
import com.ixmetix.fast_and_shift.presentation.screen.express_loan.ExpressLoanIntroFragment
import com.ixmetix.fast_and_shift.presentation.screen.get_loan.LoanConfirmFragment
import com.ixmetix.fast_and_shift.presentation.screen.get_loan.LoanDetailsFragment
import com.ixmetix.fast_and_shift.presentation.screen.get_loan.SelectLoanAmountFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.widget.CheckBox
import androidx.core.view.allViews
import androidx.core.view.children
import com.ixmetix.fast_and_shift.presentation.screen.evoca_loan.EvocaLoanConfirmPercentFragment
import com.ixmetix.fast_and_shift.presentation.screen.evoca_loan.EvocaLoanIntroFragment
import com.ixmetix.fast_and_shift.presentation.screen.evoca_loan.EvocaLoanSelectAmountFragment
import com.ixmetix.fast_and_shift.presentation.screen.evoca_loan.EvocaLoanSelectDurationFragment
import com.ixmetix.fast_and_shift.presentation.screen.express_loan.ExpressLoanConfirmFragment
import com.ixmetix.fast_and_shift.presentation.screen.express_loan.ExpressLoanCreateFragment
import com.ixmetix.fast_and_shift.presentation.screen.express_loan.ExpressLoanSelectAmountFragment
import com.ixmetix.fast_and_shift.presentation.screen.express_loan.ExpressLoanSetupDetailsFragment
import com.ixmetix.fast_and_shift.presentation.screen.verification.VerificationFragment
import android.os.Looper
import app.base.LoadState
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The loan screens opened in the running app against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoanScreensTest : ScreenJobs() {

    @Test
    fun theLendersAreListedAndTheExpressLoanShowsItsTerms() {
        val providers = open<SelectLoanProviderFragment>(R.id.selectLoanProviderFragment)
        waitForText("Express loan")
        providers.binding.rvLoanProvider.tapRow(0)
        shown<ExpressLoanIntroFragment>()
        waitForText("18%")
    }

    @Test
    fun anOnlineLoanAmountOpensTheLendersOffer() {
        val screen = open<SelectLoanAmountFragment>(R.id.selectLoanAmountFragment)
        screen.binding.amountInput.type("200000")
        screen.binding.continueButton.tap()
        val details = shown<LoanDetailsFragment>()
        assertTrue(details.requireArguments().getString("web_view_url_bundle_key")!!.isNotEmpty())
    }

    @Test
    fun anEmptyOnlineLoanAmountOpensNoOffer() {
        val providers = open<SelectLoanProviderFragment>(R.id.selectLoanProviderFragment)
        waitForText("Global credit")
        providers.binding.rvLoanProvider.tapRow(2)
        val screen = shown<SelectLoanAmountFragment>()
        screen.binding.continueButton.tap()
        waitFor { screen.viewModel.connectionStatus.value.takeIf { it == LoadState.Complete } }
        assertEquals(R.id.selectLoanAmountFragment, nav.currentDestination?.id)
    }

    @Test
    fun anOnlineLoanIsNotSignedWithoutAnEmail() {
        LoanConfirmFragment.show(activity, 200_000)
        val screen = shown<LoanConfirmFragment>()
        screen.binding.termsCheckBox.isChecked = true
        screen.binding.secondCheckBox.isChecked = true
        screen.binding.continueButton.tap()
        waitForText(activity.getString(R.string.need_sign_docs))
    }

    @Test
    fun anOnlineLoanWithAnEmailGoesToTheSigningOfTheOrder() {
        confirmEmail()
        LoanConfirmFragment.show(activity, 200_000)
        val screen = shown<LoanConfirmFragment>()
        screen.binding.termsCheckBox.performClick()
        screen.binding.secondCheckBox.performClick()
        screen.binding.continueButton.tap()
        waitFor { nav.currentDestination?.id == R.id.webViewFragment }
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getString("web_view_url_bundle_key")!!.endsWith("/sign"))
    }

    @Test
    fun anExpressLoanIsTakenFromItsTermsToItsConfirmation() {
        confirmEmail()
        createPin()
        ExpressLoanIntroFragment.show(activity)
        shown<ExpressLoanIntroFragment>().also { waitForText("18%") }.binding.nextBtn.tap()
        tapText(activity.getString(R.string.pin_code_dialog_sign_button_text))
        enterPin()
        val amount = shown<ExpressLoanSelectAmountFragment>()
        amount.binding.chipGroup.getChildAt(1).performClick()
        amount.binding.nextBtn.tap()
        val details = shown<ExpressLoanSetupDetailsFragment>()
        details.binding.privacyPolicyContainer.allViews.filterIsInstance<CheckBox>().forEach { it.performClick() }
        details.binding.nextBtn.tap()
        tapText(activity.getString(R.string.common_btn_yes))
        val order = shown<ExpressLoanCreateFragment>()
        waitForText("Your loan of 100000 AMD is approved: confirm it to get the money")
        assertTrue(order.binding.lottieAnim.isShown)
        waitFor { order.binding.buttonContainer.allViews.filterIsInstance<CheckBox>().toList().takeIf { it.isNotEmpty() } }.forEach { it.performClick() }
        order.binding.nextBtn.tap()
        shown<ExpressLoanConfirmFragment>().binding.also { assertTrue(it.infoText.text.toString(), it.infoText.text.startsWith("Demo User, ")) }.nextBtn.tap()
        enterPin()
        waitForText(activity.getString(R.string.loan_has_been_confirmed_desc))
        @Suppress("UNCHECKED_CAST")
        assertEquals(250_000.0, (call("GET", "user/balance") as Map<String, Any?>)["balance"])
    }

    @Test
    fun anEvocaLoanIsTakenFromItsTermsToTheCodeThatConfirmsIt() {
        toTheEvocaLoanCode()
        enterCode()
        waitForText("300000 AMD is on your Evoca account")
    }

    @Test
    fun aWrongEvocaLoanCodeIsRefusedAndANewCodeIsAskedFor() {
        toTheEvocaLoanCode()
        shown<VerificationFragment>().binding.pin.type("000000")
        waitForText("Wrong code") // the stand-in's message, not the reason phrase "Bad Request"
        tapText(activity.getString(R.string.ok))
        // The code screen again: once its countdown ends the user asks for a new code.
        val again = shown<VerificationFragment>()
        val sent = server.backend.issuedCodes.getValue("+37499000001").size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        again.binding.resendButton.tap()
        tapText(activity.getString(R.string.confirm))
        assertEquals(sent + 1, server.backend.issuedCodes.getValue("+37499000001").size)
        enterCode()
        waitForText("300000 AMD is on your Evoca account")
    }

    /** The Evoca loan from its terms to the code screen (300000 AMD, the payment day 10). */
    private fun toTheEvocaLoanCode() {
        confirmEmail()
        createPin()
        val providers = open<SelectLoanProviderFragment>(R.id.selectLoanProviderFragment)
        waitForText("Evoca loan")
        providers.binding.rvLoanProvider.tapRow(1)
        val intro = shown<EvocaLoanIntroFragment>()
        intro.binding.termsLayout.children.forEach { it.findViewById<CheckBox>(R.id.checkbox)!!.performClick() }
        intro.binding.nextBtn.tap()
        val amount = shown<EvocaLoanSelectAmountFragment>()
        amount.binding.amount.type("300000")
        amount.binding.nextBtn.tap()
        enterPin()
        val duration = shown<EvocaLoanSelectDurationFragment>()
        duration.viewModel.selectedMonth.value = 10 // the payment day, as the day picker sets it
        duration.binding.nextBtn.tap()
        val confirm = shown<EvocaLoanConfirmPercentFragment>()
        confirm.binding.percentInput.run { requestFocus(); type(confirm.viewModel.response!!.factAnnualRate.toString()); clearFocus() }
        confirm.binding.termsLayout.children.forEach { it.findViewById<CheckBox>(R.id.checkbox)!!.performClick() }
        confirm.binding.nextBtn.tap()
        tapText(activity.getString(R.string.confirm))
    }
}
