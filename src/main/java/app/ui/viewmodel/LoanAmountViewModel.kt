/*
 * Runs a credit-adding request for a chosen amount on the IO launcher and reports progress through
 * connectionStatus, while results arrive separately on the repository's creditsAdded flow exposed
 * as loansFlow.
 */
package app.ui.viewmodel

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.CreditRepository
import com.ixmetix.fast_and_shift.data.exceptions.UpdateProfileError
import com.ixmetix.fast_and_shift.data.model.response.GlobalCreditResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class LoanAmountViewModel(
    private val loansRepo: CreditRepository,
) : BaseViewModel() {
    val loansFlow: SharedFlow<GlobalCreditResponse?> = loansRepo.creditsAdded
    val eventFlow = MutableSharedFlow<UpdateProfileError?>()

    /**
     * When handleError runs, Complete is posted after the base handling, so a failed request does
     * not leave Loading set.
     */
    override fun handleError(appError: AppError) {
        super.handleError(appError)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun launchRequest(amount: Int) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        loansRepo.addCredits(amount)
        connectionStatus.postValue(LoadState.Complete)
    }
}
