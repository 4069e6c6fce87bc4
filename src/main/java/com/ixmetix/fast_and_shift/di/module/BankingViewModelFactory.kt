/*
 * Supplies Koin with a BankingViewModel, resolving each of its three constructor arguments from
 * the scope by the parameter's inferred type, left to right.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.banking.viewmodel.BankingViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder

class BankingViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return BankingViewModel(scope.get(), scope.get(), scope.get())
    }
}
