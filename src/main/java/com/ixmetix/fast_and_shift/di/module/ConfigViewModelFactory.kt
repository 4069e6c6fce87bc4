/*
 * Builds a HistoryViewModel whose repository is the unqualified AtmCashOutRepository, resolved
 * from the scope that Koin invokes this factory on.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.repository.AtmCashOutRepository
import app.history2.HistoryViewModel
import org.koin.core.parameter.ParametersHolder

val ConfigViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    HistoryViewModel(
        repository = get(AtmCashOutRepository::class, null, null) as AtmCashOutRepository
    )
}
