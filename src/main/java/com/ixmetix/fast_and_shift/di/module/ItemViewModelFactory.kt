/*
 * Builds a CarsViewModel whose carsRepo is the unqualified CarsRepository, the same type that
 * AccountViewModelFactory and AddCarViewModelFactory resolve.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import app.cars.CarsViewModel
import androidx.lifecycle.ViewModel
import app.repository.CarsRepository
import org.koin.core.parameter.ParametersHolder

val ItemViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    CarsViewModel(
        carsRepo = get(CarsRepository::class, null, null) as CarsRepository
    )
}
