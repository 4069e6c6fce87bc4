package com.ixmetix.fast_and_shift.di.module

import scope.KoinScope
import androidx.lifecycle.ViewModel
import app.repository.CarsRepository
import account.AccountViewModel
import parameters.ParametersHolder

/**
 * AccountViewModel is built from CarsRepository, the same binding CarsViewModel uses.
 */
val AccountViewModelFactory: KoinScope.(ParametersHolder) -> ViewModel = {
    AccountViewModel(
        carsRepository = get(CarsRepository::class, null, null) as CarsRepository
    )
}
