/*
 * Creates a CardHistoryViewModel, resolving its one constructor dependency from the Koin scope;
 * each call returns a separate instance.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function2
import app.autofill.history.CardHistoryViewModel
import org.koin.core.parameter.ParametersHolder

class SingleStorageWrapperFactoryS : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return CardHistoryViewModel(scope.get())
    }
}
