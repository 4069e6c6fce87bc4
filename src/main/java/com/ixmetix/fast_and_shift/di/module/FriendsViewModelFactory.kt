/*
 * Wraps the FriendsRepository resolved from the Koin scope in a new FriendsViewModel each time
 * invoke runs.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import friends.FriendsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.FriendsRepository

/** Creates [FriendsViewModel] with dependencies from the Koin scope. */
class FriendsViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // Fails with Koin's exception when the scope cannot provide a FriendsRepository.
        val repository = scope.get<FriendsRepository>()
        return FriendsViewModel(repository)
    }
}
