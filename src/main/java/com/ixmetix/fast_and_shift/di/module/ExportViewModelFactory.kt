/*
 * Builds a RefillViewModel from the unqualified BankingRepository in the calling scope. The cast
 * throws if that definition yields another type.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.repository.BankingRepository
import payment.refill.RefillViewModel
import org.koin.core.parameter.ParametersHolder

val ExportViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    RefillViewModel(
        bankingRepository = get(BankingRepository::class, null, null) as BankingRepository
    )
}
