/*
 * Builds a BankingViewModel2 with bankingRepo set to the BankingRepository that is resolved,
 * unqualified and without parameters, from the scope this lambda runs in.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.banking.viewmodel.BankingViewModel2
import app.repository.BankingRepository
import org.koin.core.parameter.ParametersHolder

val HolderViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    BankingViewModel2(
        bankingRepo = get(BankingRepository::class, null, null) as BankingRepository
    )
}
