/*
 * Supplies Koin with a DeleteAccountViewModel whose two constructor arguments are each looked up
 * in the given scope by their inferred parameter types.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function2
import app.deleteaccount.DeleteAccountViewModel
import org.koin.core.parameter.ParametersHolder

class ComposedPairFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return DeleteAccountViewModel(scope.get(), scope.get())
    }
}
