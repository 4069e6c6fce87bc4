/*
 * Builds a SplitViewModel, resolving its two constructor dependencies from the Koin scope in
 * argument order, each by its inferred parameter type.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import app.split.SplitViewModel
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class PairedServiceFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return SplitViewModel(scope.get(), scope.get())
    }
}
