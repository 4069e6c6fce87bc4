/*
 * Creates a SessionViewModel whose single constructor argument is resolved from the Koin scope by
 * type; values passed in the ParametersHolder play no part.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import session.SessionViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class SingleSessionWrapperFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return SessionViewModel(scope.get())
    }
}
