/*
 * Builds a TerminalsViewModel from the TerminalsRepository and the Preferences type imported as
 * PreferencesStore, both resolved from the Koin scope, with the repository passed first.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.prefs.Preferences as PreferencesStore
import app.repository.TerminalsRepository
import terminals.TerminalsViewModel

/** Creates [TerminalsViewModel] with dependencies from the Koin scope. */
class TerminalsViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // The lookups run in order, so a missing TerminalsRepository throws before the preferences
        // are resolved.
        val repository = scope.get<TerminalsRepository>()
        val preferencesStore = scope.get<PreferencesStore>()
        return TerminalsViewModel(repository, preferencesStore)
    }
}
