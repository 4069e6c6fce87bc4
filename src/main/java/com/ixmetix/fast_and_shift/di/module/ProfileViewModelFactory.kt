/*
 * Builds a ProfileViewModel from three scoped dependencies: the type imported as
 * ProfileRepository, AuthRepository, and the Preferences type imported as PreferencesStore, passed
 * positionally in that order.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.prefs.Preferences as PreferencesStore
import app.profile.ProfileViewModel
import app.repository.AuthRepository
import app.repository.ProfileViewModel as ProfileRepository

/** Creates [ProfileViewModel] with dependencies from the Koin scope. */
class ProfileViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // The three lookups run in order, and the first missing definition throws and stops
        // construction.
        val profile = scope.get<ProfileRepository>()
        val auth = scope.get<AuthRepository>()
        val preferences = scope.get<PreferencesStore>()
        return ProfileViewModel(profile, auth, preferences)
    }
}
