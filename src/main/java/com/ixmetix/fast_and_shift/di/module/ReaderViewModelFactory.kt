package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.repository.CreditRepository
import app.ui.viewmodel.LoanAmountViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * LoanAmountViewModel's loansRepo is filled with the CreditRepository, resolved unqualified.
 */
val ReaderViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    LoanAmountViewModel(
        loansRepo = get(CreditRepository::class, null, null) as CreditRepository
    )
}
