/*
 * Creates an AutoFillViewModel per invocation, injecting one dependency obtained from the Koin
 * scope according to the constructor parameter's type.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.autofill.history.AutoFillViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class SingleStorageWrapperFactoryQ : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return AutoFillViewModel(scope.get())
    }
}
