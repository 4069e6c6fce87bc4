/*
 * fetchLoan sets the status to Loading, asks the repository to load the intro express loan, then
 * sets it to Complete. The loaded data reaches observers through the repository's
 * introResponseFlow.
 */
package loan

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.ExpressLoanRepository
import com.ixmetix.fast_and_shift.data.model.response.IntroExpressLoanResponse

class LoanDetailViewModel(private val repository: ExpressLoanRepository) : BaseViewModel() {
    val events = repository.introResponseFlow

    var loanResponse: IntroExpressLoanResponse? = null
    fun fetchLoan() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repository.loadIntroExpressLoan()
        connectionStatus.postValue(LoadState.Complete)
    }
}
