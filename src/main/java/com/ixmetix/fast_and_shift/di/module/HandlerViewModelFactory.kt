package com.ixmetix.fast_and_shift.di.module

import scope.KoinScope
import handler.HandlerViewModel
import androidx.lifecycle.ViewModel
import app.repository.BeneficiaryRepository
import parameters.ParametersHolder

/**
 * HandlerViewModel shares the beneficiary repository binding used by DeviceViewModelFactory.
 */
val HandlerViewModelFactory: KoinScope.(ParametersHolder) -> ViewModel = {
    HandlerViewModel(
        beneficiaryRepository = get(BeneficiaryRepository::class, null, null) as BeneficiaryRepository
    )
}
