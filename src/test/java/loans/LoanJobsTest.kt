package loans

import android.app.Application
import app.constants.EvocaLoanStep
import app.loan.LoanConfirmViewModel2
import app.loan.LoanIntroViewModel
import app.loan.PaymentViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Evoca loan's amount and term rules, through its screens' view models. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoanJobsTest : StandInJobs() {


    @Test
    fun theEvocaAmountMustBeAPositiveMultipleOfTheStepAndTheTermNeedsAPaymentDay() {
        val providers = PaymentViewModel(get())
        providers.state = EvocaLoanStep.fromResponse(next(providers.statusFlow) { providers.startPayment() })
        val intro = next(providers.loadingFlow) { providers.retryPayment() }
        val amountStep = LoanIntroViewModel(intro, get())
        amountStep.amount.value = 120_000.0
        assertFalse(runBlocking { amountStep.amountValid.first() })

        amountStep.amount.value = 150_000.0
        val duration = LoanConfirmViewModel2(next(amountStep.events) { amountStep.submit() }, get())
        duration.termMonths.value = 12
        assertFalse("no payment day chosen", runBlocking { duration.canConfirm.first() })
        duration.selectedMonth.value = 5
        duration.termMonths.value = 13
        assertFalse("not a whole number of month steps", runBlocking { duration.canConfirm.first() })
    }
}
