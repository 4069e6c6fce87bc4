package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import repository.PinRepository
import loan.LoanAmountViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * LoanAmountViewModel's creditRepository is filled with a PinRepository, resolved unqualified.
 */
val ReaderViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    LoanAmountViewModel(
        creditRepository = get(PinRepository::class, null, null) as PinRepository
    )
}
