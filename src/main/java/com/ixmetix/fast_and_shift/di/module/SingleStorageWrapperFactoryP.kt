/*
 * Creates a ListViewModel from the autofill history package, with its only dependency supplied by
 * a by-type lookup in the Koin scope.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.autofill.history.ListViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class SingleStorageWrapperFactoryP : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return ListViewModel(scope.get())
    }
}
