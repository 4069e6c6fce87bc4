/*
 * Republishes the data payloads of three loan calls (intro, create, confirm) onto hot shared flows
 * that callers collect. Intro data comes from api, while create and confirm go through
 * apiWithLongTimeout, which implements the same interface. Each suspend method makes one call and
 * emits only a non-null data payload; it returns nothing itself.
 */
package app.repository

import app.api.ExpressLoanRepository as IExpressLoanRepository
import com.ixmetix.fast_and_shift.data.model.request.CreateExpressLoan
import com.ixmetix.fast_and_shift.data.model.response.ConfirmExpressLoanResponse
import com.ixmetix.fast_and_shift.data.model.response.CreateExpressLoanResponse
import com.ixmetix.fast_and_shift.data.model.response.IntroExpressLoanResponse

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ExpressLoanRepository(private val api: IExpressLoanRepository, private val apiWithLongTimeout: IExpressLoanRepository) {

    /**
     * With no replay and no buffer, a value emitted before anyone collects is dropped, so
     * collectors must subscribe before calling the load method.
     */
    private val _introResponseFlow = MutableSharedFlow<IntroExpressLoanResponse>()
    val introResponseFlow: SharedFlow<IntroExpressLoanResponse> = _introResponseFlow.asSharedFlow()

    private val _createResponseFlow = MutableSharedFlow<CreateExpressLoanResponse>()
    val createResponseFlow: SharedFlow<CreateExpressLoanResponse> = _createResponseFlow.asSharedFlow()

    private val _confirmResponseFlow = MutableSharedFlow<ConfirmExpressLoanResponse>()
    val confirmResponseFlow: SharedFlow<ConfirmExpressLoanResponse> = _confirmResponseFlow.asSharedFlow()

    /**
     * Get data for loan.
     */
    suspend fun loadIntroExpressLoan() {
        api.getLoanData().data?.let {
            _introResponseFlow.emit(it)
        }
    }

    /**
     * Create a new loan
     */
    suspend fun createExpressLoan(loan: CreateExpressLoan) {
        // A null data field emits nothing, so collectors see neither a result nor an error for
        // that attempt.
        apiWithLongTimeout.createExpressLoan(loan).data?.let {
            _createResponseFlow.emit(it)
        }
    }

    /**
     * Confirm the loan
     */
    suspend fun confirmExpressLoan(loanId: String) {
        // Emitting suspends until every current collector receives the value.
        apiWithLongTimeout.confirmExpressLoan(loanId).data?.let {
            _confirmResponseFlow.emit(it)
        }
    }

}
