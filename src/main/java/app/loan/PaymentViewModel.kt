package app.loan

import app.base.BaseViewModel
import app.base.LoadState
import app.constants.EvocaLoanStep
import app.repository.ContextRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError

class PaymentViewModel(val repository: ContextRepository) : BaseViewModel() {
    val stateFlow = repository.stateFlow
    val errorFlow = repository.errorFlow
    val loadingFlow = repository.loadingFlow
    val eventFlow = repository.eventFlow
    val resultFlow = repository.resultFlow
    /**
     * Chooses which retry call retryPayment makes; it starts at First.
     */
    var state: EvocaLoanStep = EvocaLoanStep.First

    override fun handleError(appError: AppError) {
        // Clears loading before the default handling so a failed request does not leave the
        // spinner showing.
        connectionStatus.value = LoadState.Complete
        super.handleError(appError)
    }

    /**
     * Complete is set only if startPayment returns; if it throws, handleError is expected to clear
     * loading.
     */
    fun startPayment() = launchInIO {
        connectionStatus.value = LoadState.Loading
        repository.startPayment()
        connectionStatus.value = LoadState.Complete
    }

    // Retries the request that belongs to the current step; finished steps do nothing
    fun retryPayment() = launchInIO {
        when (state) {
            EvocaLoanStep.First -> repository.retryFirst()
            EvocaLoanStep.Second -> repository.retrySecond()
            EvocaLoanStep.Third -> repository.retryThird()
            else -> {

            }
        }
    }

    fun cancelPayment() = launchInIO {
        connectionStatus.value = LoadState.Loading
        repository.cancelPayment()
        connectionStatus.value = LoadState.Complete
    }
}
