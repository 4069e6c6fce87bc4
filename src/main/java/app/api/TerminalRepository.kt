/*
 * Fetches terminals through TerminalsApiService, wrapped in the execute call inherited from
 * ApiCallExecutor.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.TerminalsApiService

class TerminalRepository(
    private val api: TerminalsApiService
) : ApiCallExecutor() {

    suspend fun getTerminals() =
        execute { api.getTerminals() }
}
