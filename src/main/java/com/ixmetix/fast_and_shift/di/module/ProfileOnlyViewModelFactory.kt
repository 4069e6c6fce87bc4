/*
 * Creates a ProfileOnlyViewModel from repository.ProfileRepository resolved in the Koin scope,
 * which is a different type from the one imported under the ProfileRepository alias in sibling
 * factories.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profileinfo.ProfileOnlyViewModel
import repository.ProfileRepository

/** Creates [ProfileOnlyViewModel] with dependencies from the Koin scope. */
class ProfileOnlyViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // Koin's get throws if this type has no definition in scope, and the parameters holder is
        // not read.
        val profile = scope.get<ProfileRepository>()
        return ProfileOnlyViewModel(profile)
    }
}
