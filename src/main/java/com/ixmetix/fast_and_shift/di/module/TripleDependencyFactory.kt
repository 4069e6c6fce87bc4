/*
 * Builds an AuthFlowViewModel, resolving three constructor arguments from the Koin scope one by
 * one in argument order, each by its inferred type.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import app.auth.AuthFlowViewModel
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class TripleDependencyFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return AuthFlowViewModel(scope.get(), scope.get(), scope.get())
    }
}
