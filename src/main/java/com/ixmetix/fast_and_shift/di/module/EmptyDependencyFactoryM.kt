/*
 * Produces a new EmptyViewModel each time Koin invokes it, with no dependencies fetched from the
 * scope or the parameters.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import common.EmptyViewModel
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class EmptyDependencyFactoryM : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return EmptyViewModel()
    }
}
