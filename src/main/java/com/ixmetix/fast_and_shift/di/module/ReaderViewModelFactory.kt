package com.ixmetix.fast_and_shift.di.module

import scope.KoinScope
import androidx.lifecycle.ViewModel
import repository.PinRepository
import loan.LoanAmountViewModel
import parameters.ParametersHolder

/**
 * LoanAmountViewModel's creditRepository is filled with a PinRepository, resolved unqualified.
 */
val ReaderViewModelFactory: KoinScope.(ParametersHolder) -> ViewModel = {
    LoanAmountViewModel(
        creditRepository = get(PinRepository::class, null, null) as PinRepository
    )
}
