/*
 * Builds a FavoritesAndGroupsSearchViewModel for Koin, with both constructor arguments resolved
 * from the scope by type; the call-time parameters are not consulted.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function2
import viewmodel.FavoritesAndGroupsSearchViewModel
import org.koin.core.parameter.ParametersHolder

class PairedStorageFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return FavoritesAndGroupsSearchViewModel(scope.get(), scope.get())
    }
}
