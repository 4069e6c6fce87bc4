/*
 * Creates a SettingsViewModel from the type imported as ProfileRepository, AuthRepository and
 * TimestampStore, each resolved from the Koin scope and passed positionally in that order.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.prefs.TimestampStore
import app.repository.AuthRepository
import app.repository.ProfileViewModel as ProfileRepository
import settings.SettingsViewModel

/** Creates [SettingsViewModel] with dependencies from the Koin scope. */
class SettingsViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // The first lookup that has no Koin definition throws, so the later ones never run.
        val profile = scope.get<ProfileRepository>()
        val auth = scope.get<AuthRepository>()
        val timestampStore = scope.get<TimestampStore>()
        return SettingsViewModel(profile, auth, timestampStore)
    }
}
