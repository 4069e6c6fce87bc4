/*
 * Builds a ScanViewModel whose repo is the unqualified IdentificationRepository from the calling
 * scope. DashboardViewModel's factory resolves the same repository type for identRepo.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.identification.IdentificationRepository
import app.identification.ScanViewModel
import org.koin.core.parameter.ParametersHolder

val ProfileStateViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    app.identification.ScanViewModel(
        repo = get(IdentificationRepository::class, null, null) as IdentificationRepository
    )
}
