/*
 * Builds a SessionViewModel and passes the unqualified ProfileViewModel definition from the
 * calling scope as its profileViewModel argument.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.repository.ProfileViewModel
import session.SessionViewModel
import org.koin.core.parameter.ParametersHolder

val SessionViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    session.SessionViewModel(
        profileViewModel = get(ProfileViewModel::class, null, null) as ProfileViewModel
    )
}
