/*
 * Builds a DeviceViewModel whose beneficiariesRepo is the unqualified BeneficiaryRepository from
 * the calling scope. HandlerViewModelFactory also resolves this repository type.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.beneficiaries.DeviceViewModel
import app.repository.BeneficiaryRepository
import org.koin.core.parameter.ParametersHolder

val DeviceViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    app.beneficiaries.DeviceViewModel(
        beneficiariesRepo = get(BeneficiaryRepository::class, null, null) as BeneficiaryRepository
    )
}
