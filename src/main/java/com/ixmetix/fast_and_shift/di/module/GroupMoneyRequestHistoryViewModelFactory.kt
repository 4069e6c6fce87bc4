/*
 * Constructs a GroupMoneyRequestHistoryViewModel over the FriendsRepository from the Koin scope
 * rather than over a separate history repository, and does not consult the parameters.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import app.friends.vm.GroupMoneyRequestHistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.FriendsRepository

/** Creates [GroupMoneyRequestHistoryViewModel] with dependencies from the Koin scope. */
class GroupMoneyRequestHistoryViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // Koin's get throws here if FriendsRepository has no definition visible from this scope.
        val repository = scope.get<FriendsRepository>()
        return GroupMoneyRequestHistoryViewModel(repository)
    }
}
