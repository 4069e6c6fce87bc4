/*
 * Spends credits on the loan given by loanId, posting Loading and Complete on connectionStatus
 * around the repository call; outcomes are observed through the repository's creditsSpent flow
 * exposed as loansFlow.
 */
package app.ui.viewmodel

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.CreditRepository
import com.ixmetix.fast_and_shift.data.model.response.GlobalCreditResponse
import app.repository.ProfileViewModel
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import kotlinx.coroutines.flow.SharedFlow

class LoanViewModel(
    val loanId: Int?,
    private val profileRepo: ProfileViewModel,
    private val loansRepo: CreditRepository,
) : BaseViewModel() {
    val loansFlow: SharedFlow<GlobalCreditResponse?> = loansRepo.creditsSpent
    private var profileState = profileRepo.profile

    override fun handleError(appError: AppError) {
        super.handleError(appError)
        connectionStatus.postValue(LoadState.Complete)
    }

    fun launchRequest() = launchInIO {
        // A null loanId makes the request a no-op: no status is posted and the repository is not
        // called.
        loanId?.let {
            connectionStatus.postValue(LoadState.Loading)
            loansRepo.spendCredits(it)
            connectionStatus.postValue(LoadState.Complete)
        }
    }
}
