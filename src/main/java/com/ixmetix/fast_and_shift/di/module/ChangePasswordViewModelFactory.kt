/*
 * Resolves the type imported as ProfileRepository and AuthRepository from the Koin scope, then
 * passes them in that order to a new ChangePasswordViewModel on each call.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.profile2.ChangePasswordViewModel
import app.repository.AuthRepository
import app.repository.ProfileViewModel as ProfileRepository

/** Creates [ChangePasswordViewModel] with dependencies from the Koin scope. */
class ChangePasswordViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // The parameters holder is never read, so values passed at injection time are dropped.
        val profile = scope.get<ProfileRepository>()
        val repository = scope.get<AuthRepository>()
        return ChangePasswordViewModel(profile, repository)
    }
}
