/*
 * Builds a MembershipViewModel for Koin, fetching both constructor arguments from the scope by
 * type; if either type has no definition, Koin's lookup throws.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import app.powerfull.MembershipViewModel
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class PairedRepositoryFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return MembershipViewModel(scope.get(), scope.get())
    }
}
