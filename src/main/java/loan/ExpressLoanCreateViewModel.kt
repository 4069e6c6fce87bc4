package loan

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.LoadState
import app.repository.ExpressLoanRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.request.CreateExpressLoan
import com.ixmetix.fast_and_shift.data.model.response.CreateExpressLoanResponse
import com.ixmetix.fast_and_shift.data.model.response.ExpressLoanTerms
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The express loan result screen's view model: creates the loan ordered with [loan] (through the
 * repository's long-timeout client) and keeps the answer. A creation that outlasts even that
 * timeout is still being decided by the bank: the screen shows it as pending.
 */
class ExpressLoanCreateViewModel(
    val loan: CreateExpressLoan,
    private val repository: ExpressLoanRepository
) : BaseViewModel() {

    val responseEvents = repository.createResponseFlow
    val termsFlow = MutableStateFlow<List<ExpressLoanTerms>?>(null)
    val pendingEvents = MutableSharedFlow<Unit>()

    var cachedResponse: CreateExpressLoanResponse? = null
        private set
    private var pending = false

    fun storeResponse(response: CreateExpressLoanResponse) {
        cachedResponse = response
    }

    fun isPending() = pending

    fun fetchResponse() = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        repository.createExpressLoan(loan)
        connectionStatus.postValue(LoadState.Complete)
    }

    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete
        if (appError.exception is SocketTimeoutException) {
            pending = true
            viewModelScope.launch { pendingEvents.emit(Unit) }
            return
        }
        super.handleError(appError)
    }
}
