package com.ixmetix.fast_and_shift.di.module

import scope.KoinScope
import settings.SettingsViewModel
import androidx.lifecycle.ViewModel
import app.repository.CarsRepository
import parameters.ParametersHolder

/**
 * SettingsViewModel also takes CarsRepository; a change to that binding affects three view models.
 */
val SettingsViewModelFactory: KoinScope.(ParametersHolder) -> ViewModel = {
    settings.SettingsViewModel(
        carsRepository = get(CarsRepository::class, null, null) as CarsRepository
    )
}
