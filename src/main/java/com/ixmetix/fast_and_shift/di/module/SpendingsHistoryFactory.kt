/*
 * Creates the spendings history SpendingsViewModel for Koin; its single constructor argument is
 * resolved from the scope using the type the constructor declares.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import com.ixmetix.fast_and_shift.presentation.screen.history.spendings.SpendingsViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class SpendingsHistoryFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return SpendingsViewModel(scope.get())
    }
}
