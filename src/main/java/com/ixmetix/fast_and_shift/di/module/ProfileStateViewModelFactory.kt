package com.ixmetix.fast_and_shift.di.module

import scope.KoinScope
import androidx.lifecycle.ViewModel
import app.identification.IdentificationRepository
import app.identification.ScanViewModel
import parameters.ParametersHolder

/**
 * Creates ScanViewModel with only the identification repository; the ParametersHolder argument is
 * never read.
 */
val ProfileStateViewModelFactory: KoinScope.(ParametersHolder) -> ViewModel = {
    app.identification.ScanViewModel(
        identificationRepository = get(IdentificationRepository::class, null, null) as IdentificationRepository
    )
}
