package com.ixmetix.fast_and_shift.di.module

import scope.KoinScope
import androidx.lifecycle.ViewModel
import app.banking.viewmodel.BankingViewModel2
import repository.BankingRepository
import parameters.ParametersHolder

/**
 * Supplies BankingViewModel2 with the banking repository; any passed parameters are ignored.
 */
val HolderViewModelFactory: KoinScope.(ParametersHolder) -> ViewModel = {
    BankingViewModel2(
        bankingRepository = get(BankingRepository::class, null, null) as BankingRepository
    )
}
