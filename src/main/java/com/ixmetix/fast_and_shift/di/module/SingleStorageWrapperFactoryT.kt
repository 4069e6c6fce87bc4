/*
 * Creates a DetailViewModel for Koin, looking up its single constructor argument in the scope by
 * type rather than taking it from the parameters.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function2
import app.autofill.history.DetailViewModel
import org.koin.core.parameter.ParametersHolder

class SingleStorageWrapperFactoryT : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return DetailViewModel(scope.get())
    }
}
