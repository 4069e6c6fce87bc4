/*
 * Runs the payment screen by renaming repository flows for the UI and starting repository loads.
 * The state field selects which load retryPayment repeats. The start and cancel actions post
 * Loading and then Complete around their calls, and errors clear the loading state before the base
 * handling runs.
 */
package app.loan

import app.base.BaseViewModel
import app.base.LoadState
import app.constants.EvocaLoanStep
import app.repository.ContextRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError

class PaymentViewModel(val repository: ContextRepository) : BaseViewModel() {
    val stateFlow = repository.listFlow
    val statusFlow = repository.statusFlow
    val loadingFlow = repository.introFlow
    val eventFlow = repository.createResultFlow
    val resultFlow = repository.confirmationFlow
    /**
     * Starts at First and is not changed in this class; retryPayment reads it at call time to pick
     * the request.
     */
    var state: EvocaLoanStep = EvocaLoanStep.First

    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete
        // Complete is set first so a failed start or cancel does not leave the screen loading.
        super.handleError(appError)
    }

    fun startPayment() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repository.loadStatus()
        connectionStatus.postValue(LoadState.Complete)
    }

    // Retries the request that belongs to the current step; finished steps do nothing
    fun retryPayment() = launchInIO {
        when (state) {
            EvocaLoanStep.First -> repository.loadIntro()
            EvocaLoanStep.Second -> repository.loadCreateResult()
            EvocaLoanStep.Third -> repository.loadConfirmation()
            else -> {

            }
        }
    }

    fun cancelPayment() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        // Cancelling reloads the list through loadList.
        repository.loadList()
        connectionStatus.postValue(LoadState.Complete)
    }
}
