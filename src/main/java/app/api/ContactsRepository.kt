/*
 * Passes contact listing and problem reports to ContactsApiService, each through the inherited
 * execute, and keeps no state of its own.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.ContactsApiService
import com.ixmetix.fast_and_shift.data.model.request.ProblemRequest

class ContactsRepository(
  private val api: ContactsApiService,
) : ApiCallExecutor() {
  suspend fun listContacts() = execute { api.getContacts() }
  suspend fun submitProblem(request: ProblemRequest) = execute { api.submitProblem(request) }
}
