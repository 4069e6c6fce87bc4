package loans

import android.app.Application
import app.constants.EvocaLoanStep
import app.loan.LoanConfirmViewModel2
import app.loan.LoanIntroViewModel
import app.loan.PaymentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.pollMainLooper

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

    @Test
    fun aZeroInterestOfferSplitsTheAmountEvenlyOverTheMonths() {
        val providers = PaymentViewModel(get())
        providers.state = EvocaLoanStep.fromResponse(next(providers.statusFlow) { providers.startPayment() })
        val amountStep = LoanIntroViewModel(next(providers.loadingFlow) { providers.retryPayment() }, get())
        amountStep.amount.value = 150_000.0
        val offer = next(amountStep.events) { amountStep.submit() }
        val duration = LoanConfirmViewModel2(offer.copy(percent = 0.0), get())
        duration.termMonths.value = 12
        duration.calculatePayment()
        assertEquals(150_000.0 / 12, duration.monthlyPayment.value, 0.01)
    }

    @Test
    fun aLostConnectionCancelsTheLoadStillRunning() {
        val providers = PaymentViewModel(get())
        // A screen still busy with the first status keeps the next load waiting to hand over its own.
        val screen = CoroutineScope(Dispatchers.Main.immediate).launch { providers.statusFlow.collect { awaitCancellation() } }
        next(providers.statusFlow) { providers.startPayment() }
        var running: Job? = null
        next(providers.statusFlow) { running = providers.startPayment() }
        server.stop()
        providers.cancelPayment()
        pollMainLooper(10_000) { running!!.isCompleted.takeIf { it } }
        screen.cancel()
        assertTrue("the waiting load was cancelled", running!!.isCancelled)
    }
}
