/*
 * Builds a HandlerViewModel around the unqualified BeneficiaryRepository from the calling scope,
 * and every call constructs a new HandlerViewModel instance.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import handler.HandlerViewModel
import androidx.lifecycle.ViewModel
import app.repository.BeneficiaryRepository
import org.koin.core.parameter.ParametersHolder

val HandlerViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    HandlerViewModel(
        beneficiaryRepository = get(BeneficiaryRepository::class, null, null) as BeneficiaryRepository
    )
}
