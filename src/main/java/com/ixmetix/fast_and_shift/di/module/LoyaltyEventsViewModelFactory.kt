/*
 * Builds a LoyaltyEventsViewModel on each call from the LoyaltyRepository resolved through the
 * Koin scope.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import app.loyalty.LoyaltyEventsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.LoyaltyRepository

/** Creates [LoyaltyEventsViewModel] with dependencies from the Koin scope. */
class LoyaltyEventsViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // Without a LoyaltyRepository definition, get throws and no view model is returned.
        val repository = scope.get<LoyaltyRepository>()
        return LoyaltyEventsViewModel(repository)
    }
}
