/*
 * Creates a LoyaltyViewModel on each invocation, taking its single constructor dependency from the
 * Koin scope by type; the call-time parameters play no part.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import app.loyalty.LoyaltyViewModel
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class ConfigWrapperFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return LoyaltyViewModel(scope.get())
    }
}
