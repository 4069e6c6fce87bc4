/*
 * Creates a PaymentViewModel from the loan package, resolving its single constructor argument from
 * the Koin scope by its declared type.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.loan.PaymentViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class SingleClientWrapperFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return PaymentViewModel(scope.get())
    }
}
