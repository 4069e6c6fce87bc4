/*
 * Builds a FaqViewModel around the FaqRepository taken from the Koin scope, and leaves the
 * parameters argument unused.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import faq.FaqViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.FaqRepository

/** Creates [FaqViewModel] with dependencies from the Koin scope. */
class FaqViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // Koin's get throws if no FaqRepository is defined for this scope.
        val repository = scope.get<FaqRepository>()
        return FaqViewModel(repository)
    }
}
