/*
 * Creates a CarsViewModel on every Koin invocation, so each request gets a new instance built from
 * one scope-resolved dependency.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import app.viewmodel.CarsViewModel
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class SingleDependencyWrapperFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return CarsViewModel(scope.get())
    }
}
