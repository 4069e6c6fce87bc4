/*
 * Returns a new BitmapUtils instance as the ViewModel result, without resolving anything from the
 * scope or reading the parameters.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import utils.BitmapUtils

class EmptyViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        return BitmapUtils()
    }
}
