package loans

import android.app.Application
import app.api.UserProfileRemote
import app.constants.EvocaLoanStep
import app.loan.LoanConfirmViewModel
import app.loan.LoanConfirmViewModel2
import app.loan.LoanIntroViewModel
import app.loan.PaymentViewModel
import app.ui.viewmodel.LoanAmountViewModel
import app.ui.viewmodel.LoanViewModel
import com.ixmetix.fast_and_shift.data.model.request.CreateExpressLoan
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import loan.ExpressLoanCreateViewModel
import loan.ExpressLoanViewModel
import loan.LoanDetailViewModel
import loan.LoanTermsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Each kind of loan taken to its confirmation through its screens' view models. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoanJobsTest : StandInJobs() {

    private fun balance() = runBlocking { get<UserProfileRemote>().getUserBalance().data!!.balance!! }

    @Test
    fun anExpressLoanIsOrderedConfirmedAndPaidOut() {
        val before = balance()
        val intro = LoanDetailViewModel(get()).let { vm -> next(vm.events) { vm.fetchLoan() } }
        val amount = intro.amounts!![1]
        val terms = LoanTermsViewModel(intro, amount)
        assertEquals(intro.terms!!.size, terms.termsFlow.value.size)

        val order = CreateExpressLoan(amount, intro.debateSolution!!.first().key, intro.notificationMethod!!.first().key)
        val created = ExpressLoanCreateViewModel(order, get()).let { vm -> next(vm.responseEvents) { vm.fetchResponse() } }
        assertEquals(amount, created.amount, 0.0)

        val confirmed = ExpressLoanViewModel(created, get()).let { vm -> next(vm.events) { vm.submitOrder() } }
        assertNotNull(confirmed.message)
        assertEquals(before + amount, balance(), 0.0)
    }

    @Test
    fun anEvocaLoanGoesFromProviderToTheCodeThatPaysItOut() {
        val providers = PaymentViewModel(get())
        assertTrue(next(providers.stateFlow) { providers.cancelPayment() }.any { it.loanAdapter == "evoca_credit" })
        val status = next(providers.statusFlow) { providers.startPayment() }
        providers.state = EvocaLoanStep.fromResponse(status)
        val intro = next(providers.loadingFlow) { providers.retryPayment() }

        val amountStep = LoanIntroViewModel(intro, get())
        amountStep.amount.value = 300_000.0
        assertTrue(runBlocking { amountStep.amountValid.first() })
        val created = next(amountStep.events) { amountStep.submit() }

        val duration = LoanConfirmViewModel2(created, get())
        duration.termMonths.value = 12
        duration.selectedMonth.value = 10
        assertTrue(runBlocking { duration.canConfirm.first() })
        val confirmation = next(duration.events) { duration.submit() }
        assertEquals(12, confirmation.month)

        val confirm = LoanConfirmViewModel(confirmation, get())
        next(confirm.sendOtpFlow) { confirm.loadOrderStatus() }
        val code = server.backend.issuedCodes.getValue("+37499000001").last()
        val paid = next(confirm.resultFlow) { confirm.verifyOrder(code) }
        assertTrue(paid.message!!.startsWith("300000 AMD"))
    }

    @Test
    fun anOnlineLoanGoesFromTheLenderOfferToTheSigningOfTheOrder() {
        val amount = LoanAmountViewModel(get())
        assertNotNull(next(amount.loansFlow) { amount.launchRequest(200_000) }?.redirectUrl)
        val confirm = LoanViewModel(200_000, get(), get())
        assertTrue(next(confirm.loansFlow) { confirm.launchRequest() }!!.redirectUrl!!.endsWith("/sign"))
    }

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
