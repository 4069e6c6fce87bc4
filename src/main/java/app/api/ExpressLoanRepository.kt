/*
 * Routes the express loan service's calls through the inherited execute helper. Each method
 * forwards its argument unchanged and keeps no state, so results depend only on the service and
 * execute.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.ExpressLoanApiService
import com.ixmetix.fast_and_shift.data.model.request.CreateExpressLoan

class ExpressLoanRepository(
        private val expressApi: ExpressLoanApiService
) : ApiCallExecutor() {

    suspend fun getLoanData()                          = execute { expressApi.getLoanData() }

    suspend fun createExpressLoan(loan: CreateExpressLoan) =
        execute { expressApi.createLoan(loan) }

    suspend fun confirmExpressLoan(loanId: String)         =
        execute { expressApi.confirmLoan(loanId) }
}
