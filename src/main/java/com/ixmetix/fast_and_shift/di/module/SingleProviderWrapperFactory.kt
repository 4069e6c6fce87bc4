/*
 * Creates an IdentificationViewModel, asking the Koin scope for the one dependency its constructor
 * needs; if no definition matches, resolution throws.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.identification.IdentificationViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class SingleProviderWrapperFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return IdentificationViewModel(scope.get())
    }
}
