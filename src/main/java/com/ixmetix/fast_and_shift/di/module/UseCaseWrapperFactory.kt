/*
 * Creates a PaymentMethodsViewModel, handing it the single dependency that the Koin scope resolves
 * for the constructor's declared parameter type.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import app.powerfull.PaymentMethodsViewModel
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class UseCaseWrapperFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return PaymentMethodsViewModel(scope.get())
    }
}
