/*
 * Keeps the requested loan amount as a StateFlow that starts at the intro response's minimum and
 * validates it reactively. submit sends a create request through the repository, with loading
 * status posted around the call.
 */
package app.loan

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.ContextRepository
import com.ixmetix.fast_and_shift.data.model.request.EvocaLoanCreateBody
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanIntroResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class LoanIntroViewModel(
    val loanIntro: EvocaLoanIntroResponse?,
    private val repo: ContextRepository
) : BaseViewModel() {
    val events = repo.createFlow
    val amount = MutableStateFlow(loanIntro?.minAmount ?: 0.0)
    /**
     * A cold flow that recomputes for each amount emission: the value must be positive and, when
     * amountStep is nonzero, an exact multiple of it (with step 500, 1500 is valid and 1200 is
     * not).
     */
    val amountValid = object: Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) = amount.collect { value -> collector.emit(
            if ((loanIntro?.amountStep ?: 0.0) == 0.0)
                value > 0.0
            else
                value > 0.0 && value % (loanIntro?.amountStep ?: 0.0) == 0.0
        ) }
    }

    private fun buildCreateBody(): EvocaLoanCreateBody = EvocaLoanCreateBody(
        amount = amount.value,
        orderNumber = loanIntro?.orderNumber,
    )

    fun submit() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repo.createLoan(buildCreateBody())
        connectionStatus.postValue(LoadState.Complete)
    }
}
