/*
 * Builds a SettingsViewModel from the unqualified CarsRepository in the calling scope, and never
 * reads its ParametersHolder argument.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import settings.SettingsViewModel
import androidx.lifecycle.ViewModel
import app.repository.CarsRepository
import org.koin.core.parameter.ParametersHolder

val AddCarViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    settings.SettingsViewModel(
        carsRepository = get(CarsRepository::class, null, null) as CarsRepository
    )
}
