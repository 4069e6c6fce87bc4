/*
 * Builds a ResetPasswordViewModel from AuthRepository and ContactsRepository, both resolved from
 * the Koin scope and passed positionally with the auth repository first.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.AuthRepository
import app.repository.ContactsRepository
import app.resetpassword.ResetPasswordViewModel

/** Creates [ResetPasswordViewModel] with dependencies from the Koin scope. */
class ResetPasswordViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // The lookups run in order, so a missing AuthRepository throws before the contacts lookup
        // runs.
        val repository = scope.get<AuthRepository>()
        val contactsRepository = scope.get<ContactsRepository>()
        return ResetPasswordViewModel(repository, contactsRepository)
    }
}
