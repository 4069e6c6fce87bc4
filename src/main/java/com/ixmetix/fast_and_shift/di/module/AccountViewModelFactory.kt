/*
 * Builds an AccountViewModel for Koin, taking its CarsRepository from the calling scope, and
 * ignores the ParametersHolder it is given.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.repository.CarsRepository
import app.fines.AccountViewModel
import org.koin.core.parameter.ParametersHolder

val AccountViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    AccountViewModel(
        carsRepository = get(CarsRepository::class, null, null) as CarsRepository
    )
}
