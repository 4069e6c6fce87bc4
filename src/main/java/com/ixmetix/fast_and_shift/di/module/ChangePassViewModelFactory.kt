/*
 * Builds a ChangePassViewModel from two objects resolved in the given Koin scope, in the Function2
 * shape of a Koin definition, and ignores the supplied parameters.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import app.auth.viewmodel.ChangePassViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.AuthRepository
import app.repository.ProfileViewModel as ProfileRepository

/** Creates [ChangePassViewModel] with dependencies from the Koin scope. */
class ChangePassViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // If either type has no Koin definition, get throws and no view model is built.
        val profile = scope.get<ProfileRepository>()
        val repository = scope.get<AuthRepository>()
        return ChangePassViewModel(profile, repository)
    }
}
