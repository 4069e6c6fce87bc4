/*
 * Creates a LoanDetailViewModel backed by the ExpressLoanRepository that the given Koin scope
 * provides, and ignores the parameters.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import loan.LoanDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.ExpressLoanRepository

/** Creates [LoanDetailViewModel] with dependencies from the Koin scope. */
class LoanDetailViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // Koin's get throws if ExpressLoanRepository is not defined for this scope.
        val repository = scope.get<ExpressLoanRepository>()
        return LoanDetailViewModel(repository)
    }
}
