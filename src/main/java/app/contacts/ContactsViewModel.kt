/*
 * Exposes the repository's contacts stream and refreshes it on an IO coroutine, setting
 * connectionStatus to Loading and then Complete.
 */
package app.contacts

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.ContactsRepository

class ContactsViewModel(private val contactsRepo: ContactsRepository) : BaseViewModel() {

    val contactsFlow = contactsRepo.contacts

    fun refreshContacts() = launchInIO {
        connectionStatus.value = LoadState.Loading
        contactsRepo.fetchContacts()
        connectionStatus.value = LoadState.Complete
    }

}
