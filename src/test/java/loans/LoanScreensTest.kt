package loans

import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.screen.evoca_loan.SelectLoanProviderFragment
import com.ixmetix.fast_and_shift.presentation.screen.express_loan.ExpressLoanIntroFragment
import com.ixmetix.fast_and_shift.presentation.screen.get_loan.LoanConfirmFragment
import com.ixmetix.fast_and_shift.presentation.screen.get_loan.LoanDetailsFragment
import com.ixmetix.fast_and_shift.presentation.screen.get_loan.SelectLoanAmountFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
    fun anOnlineLoanIsNotSignedWithoutAnEmail() {
        LoanConfirmFragment.show(activity, 200_000)
        val screen = shown<LoanConfirmFragment>()
        screen.binding.termsCheckBox.isChecked = true
        screen.binding.secondCheckBox.isChecked = true
        screen.binding.continueButton.tap()
        waitForText(activity.getString(R.string.need_sign_docs))
    }
}
