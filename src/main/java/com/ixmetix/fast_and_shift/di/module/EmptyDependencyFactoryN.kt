/*
 * Produces a new FilterViewModel per invocation; its no-argument constructor means the Koin scope
 * and parameters play no part in construction.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import history.FilterViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class EmptyDependencyFactoryN : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return FilterViewModel()
    }
}
