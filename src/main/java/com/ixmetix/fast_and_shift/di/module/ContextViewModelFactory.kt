/*
 * Builds a ContextViewModel from two unqualified lookups in the calling scope: a ProfileViewModel
 * for profileRepo and an AuthRepository for authRepo. A throw from either lookup stops
 * construction.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.repository.AuthRepository
import app.repository.ProfileViewModel
import auth.viewmodel.ContextViewModel
import org.koin.core.parameter.ParametersHolder

val ContextViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    ContextViewModel(
        profileRepo = get(ProfileViewModel::class, null, null) as ProfileViewModel,
        authRepo = get(AuthRepository::class, null, null) as AuthRepository
    )
}
