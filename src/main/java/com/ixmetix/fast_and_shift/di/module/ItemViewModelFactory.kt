package com.ixmetix.fast_and_shift.di.module

import scope.KoinScope
import app.cars.CarsViewModel
import androidx.lifecycle.ViewModel
import app.repository.CarsRepository
import parameters.ParametersHolder

/**
 * CarsViewModel gets the CarsRepository binding; supplied parameters are never read.
 */
val ItemViewModelFactory: KoinScope.(ParametersHolder) -> ViewModel = {
    CarsViewModel(
        carsRepository = get(CarsRepository::class, null, null) as CarsRepository
    )
}
