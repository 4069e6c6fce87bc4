/*
 * Creates a RequestHistoryViewModel from the WalletRepository resolved in the Koin scope, building
 * a new instance per call and ignoring the parameters.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.WalletRepository
import app.wallet.RequestHistoryViewModel

/** Creates [RequestHistoryViewModel] with dependencies from the Koin scope. */
class RequestHistoryViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // Koin's get throws if WalletRepository is undefined for this scope.
        val repository = scope.get<WalletRepository>()
        return RequestHistoryViewModel(repository)
    }
}
