/*
 * Builds a PreferenceViewModel whose two constructor arguments come from the Koin scope, each
 * matched by the type the constructor declares.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import app.powerfull.PreferenceViewModel
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class PairedUseCaseFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return PreferenceViewModel(scope.get(), scope.get())
    }
}
