/*
 * Calls the contacts API and republishes its results as shared flows, so callers start requests
 * here and read outcomes by collecting contacts or problemMessages.
 */
package app.repository

import app.api.ContactsRepository as ContactsApiService
import com.ixmetix.fast_and_shift.data.model.request.ProblemRequest
import com.ixmetix.fast_and_shift.data.model.response.ContactsResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ContactsRepository(
    private val contactsApiService: ContactsApiService
) {
    /**
     * With no replay, a value emitted while nothing collects is lost, so collectors must subscribe
     * before fetchContacts runs.
     */
    private val _contacts = MutableSharedFlow<ContactsResponse?>()
    val contacts = _contacts.asSharedFlow()

    private val _problemMessages = MutableSharedFlow<String?>()
    val problemMessages = _problemMessages.asSharedFlow()

    suspend fun fetchContacts() {
        val response = contactsApiService.listContacts()
        _contacts.emit(response.data)
    }

    suspend fun submitProblem(title: String, description: String) {
        val response = contactsApiService.submitProblem(
            ProblemRequest(title, description)
        )
        // A null data emits nothing here, while fetchContacts passes a null on.
        response.data?.let { problem -> _problemMessages.emit(problem.message) }
    }
}
