/*
 * Creates an SsnViewModel on each call, pulling its one constructor dependency out of the Koin
 * scope by the parameter's inferred type.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import app.viewmodel.SsnViewModel
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class DependencyWrapperFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return SsnViewModel(scope.get())
    }
}
