package com.ixmetix.fast_and_shift.di.module

import scope.KoinScope
import androidx.lifecycle.ViewModel
import app.repository.ProfileViewModel
import session.SessionViewModel
import parameters.ParametersHolder

/**
 * SessionViewModel is given a ProfileViewModel instance resolved from scope, not a repository
 * type.
 */
val SessionViewModelFactory: KoinScope.(ParametersHolder) -> ViewModel = {
    session.SessionViewModel(
        profileViewModel = get(ProfileViewModel::class, null, null) as ProfileViewModel
    )
}
