package com.ixmetix.fast_and_shift.di.module

import scope.KoinScope
import androidx.lifecycle.ViewModel
import app.beneficiaries.DeviceViewModel
import app.repository.BeneficiaryRepository
import parameters.ParametersHolder

/**
 * DeviceViewModel receives the beneficiary repository from scope; the ParametersHolder argument
 * goes unused.
 */
val DeviceViewModelFactory: KoinScope.(ParametersHolder) -> ViewModel = {
    app.beneficiaries.DeviceViewModel(
        beneficiaryRepository = get(BeneficiaryRepository::class, null, null) as BeneficiaryRepository
    )
}
