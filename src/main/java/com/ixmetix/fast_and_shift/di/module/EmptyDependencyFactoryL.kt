/*
 * Returns a fresh SchemaHelper as the ViewModel for this Koin definition; nothing is resolved from
 * the scope or the passed parameters.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function2
import app.wallet2.SchemaHelper
import org.koin.core.parameter.ParametersHolder

class EmptyDependencyFactoryL : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return SchemaHelper()
    }
}
