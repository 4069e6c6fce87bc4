/*
 * Creates a HistoryViewModel from one scope-resolved dependency each time Koin calls it; the
 * ParametersHolder contributes nothing to construction.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.history3.HistoryViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class WrappedDependencyFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return HistoryViewModel(scope.get())
    }
}
