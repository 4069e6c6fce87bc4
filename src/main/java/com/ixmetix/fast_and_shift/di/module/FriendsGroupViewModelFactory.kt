/*
 * Creates a FriendsGroupViewModel from a FriendsRepository and a WalletRepository, which are both
 * resolved from the passed Koin scope on each call, and ignores call-time parameters.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import app.friends.vm.FriendsGroupViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.FriendsRepository
import app.repository.WalletRepository

/** Creates [FriendsGroupViewModel] with dependencies from the Koin scope. */
class FriendsGroupViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // The lookups run in order, so a missing FriendsRepository throws before the wallet lookup
        // is attempted.
        val friendsRepository = scope.get<FriendsRepository>()
        val walletRepository = scope.get<WalletRepository>()
        return FriendsGroupViewModel(friendsRepository, walletRepository)
    }
}
