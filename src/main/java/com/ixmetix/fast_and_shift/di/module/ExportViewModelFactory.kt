package com.ixmetix.fast_and_shift.di.module

import scope.KoinScope
import androidx.lifecycle.ViewModel
import repository.BankingRepository
import payment.refill.RefillViewModel
import parameters.ParametersHolder

/**
 * RefillViewModel reuses the BankingRepository binding shared with the dashboard and
 * BankingViewModel2.
 */
val ExportViewModelFactory: KoinScope.(ParametersHolder) -> ViewModel = {
    RefillViewModel(
        bankingRepository = get(BankingRepository::class, null, null) as BankingRepository
    )
}
