/*
 * Produces a fresh ContactsViewModel on each call, backed by the ContactsRepository that the given
 * Koin scope resolves.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import app.contacts.ContactsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.ContactsRepository

/** Creates [ContactsViewModel] with dependencies from the Koin scope. */
class ContactsViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // If the scope has no ContactsRepository definition, Koin's get throws here.
        val repository = scope.get<ContactsRepository>()
        return ContactsViewModel(repository)
    }
}
