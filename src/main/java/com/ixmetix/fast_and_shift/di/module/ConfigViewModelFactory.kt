package com.ixmetix.fast_and_shift.di.module

import scope.KoinScope
import androidx.lifecycle.ViewModel
import app.repository.AtmCashOutRepository
import app.history2.HistoryViewModel
import parameters.ParametersHolder

/**
 * Produces HistoryViewModel backed by AtmCashOutRepository; the ParametersHolder argument is
 * ignored here.
 */
val ConfigViewModelFactory: KoinScope.(ParametersHolder) -> ViewModel = {
    HistoryViewModel(
        atmCashOutRepository = get(AtmCashOutRepository::class, null, null) as AtmCashOutRepository
    )
}
