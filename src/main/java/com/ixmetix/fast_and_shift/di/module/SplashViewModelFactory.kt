/*
 * Wraps the SplashRepository resolved from the Koin scope in a new SplashViewModel on each call,
 * and ignores the parameters.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.SplashRepository
import app.splash.SplashViewModel

/** Creates [SplashViewModel] with dependencies from the Koin scope. */
class SplashViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // Koin's get throws if no SplashRepository is defined for this scope.
        val repository = scope.get<SplashRepository>()
        return SplashViewModel(repository)
    }
}
