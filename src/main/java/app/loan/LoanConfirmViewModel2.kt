/*
 * Holds the loan-confirmation form as StateFlows seeded from the create response. canConfirm
 * checks those flows against the response's limits. calculatePayment fills monthlyPayment on
 * demand, and submit sends a confirm body through the repository while posting loading status.
 */
package app.loan

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.ContextRepository
import com.ixmetix.fast_and_shift.data.model.request.EvocaLoanConfirmBody
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanCreateResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlin.math.pow

class LoanConfirmViewModel2(
    val loanCreate: EvocaLoanCreateResponse?,
    private val repo: ContextRepository
) : BaseViewModel() {
    val events = repo.confirmFlow

    val amount = MutableStateFlow(loanCreate?.amount ?: 0.0)
    val termMonths = MutableStateFlow(loanCreate?.maxMonth ?: 0)
    val selectedMonth = MutableStateFlow(0)
    val monthlyPayment = MutableStateFlow(0.0)

    /**
     * Re-evaluated on every change: selectedMonth (sent as preferredDay) must be positive, and
     * amount and term must pass their range and step checks.
     */
    val canConfirm: Flow<Boolean> = combine(amount, termMonths, selectedMonth) { amount, termMonths, selectedMonth ->
        selectedMonth > 0 && checkAmount(amount) && checkMonth(termMonths)
    }

    private fun buildConfirmBody(): EvocaLoanConfirmBody = EvocaLoanConfirmBody(
        amount = amount.value,
        percent = loanCreate?.percent,
        month = termMonths.value,
        preferredDay = selectedMonth.value,
        orderNumber = loanCreate?.orderNumber,
    )

    /**
     * Missing limits default to 0, so with a null response only 0.0 passes. A null or zero step
     * skips the step check; otherwise, with step 1000, 25000 passes and 25500 fails.
     */
    private fun checkAmount(amount: Double) =
        (loanCreate?.minAmount ?: 0.0) <= amount && amount <= (loanCreate?.maxAmount ?: 0.0)
            && (loanCreate?.amountStep == null || loanCreate.amountStep == 0.0 || amount % loanCreate.amountStep == 0.0)

    private fun checkMonth(month: Int) =
        (loanCreate?.minMonth ?: 0) <= month && month <= (loanCreate?.maxMonth ?: 0)
            && (loanCreate?.monthStep == null || loanCreate.monthStep == 0 || month % loanCreate.monthStep == 0)

    fun calculatePayment() {
        val princ = amount.value
        val periods = termMonths.value
        // percent is an annual percentage, so dividing by 1200 gives the monthly fraction: 12
        // becomes 0.01.
        val monthlyRate = (loanCreate?.percent ?: 0.0) / 1200
        // The annuity formula: 12000 over 12 months at 0.01 gives 120 × 1.12683 / 0.12683 ≈
        // 1066.19; a zero rate falls back to even division.
        monthlyPayment.value = if (monthlyRate == 0.0) princ / periods
            else princ * monthlyRate * (1 + monthlyRate).pow(periods) / ((1 + monthlyRate).pow(periods) - 1)
    }

    fun submit() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repo.confirmLoan(buildConfirmBody())
        connectionStatus.postValue(LoadState.Complete)
    }
}
