/*
 * Caches terminals in a state flow, fetched from the API only while the cached list is empty.
 */
package app.repository

import app.api.TerminalRepository as TerminalApiRepository
import com.ixmetix.fast_and_shift.data.model.response.TerminalsResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class TerminalsRepository(
    private val terminalsApiService: TerminalApiRepository
) {
    private val _terminals = MutableStateFlow<List<TerminalsResponse>>(emptyList())
    val terminals: StateFlow<List<TerminalsResponse>> = _terminals.asStateFlow()

    // Requests terminals only while none are held, keeps them and hands back the response data.
    suspend fun fetchTerminals(): Any? {
        if (_terminals.value.isEmpty()) {
            val response = terminalsApiService.getTerminals()
            // An empty reply keeps the cache empty, so the next call requests again.
            response.data?.let { _terminals.value = it }
            return response.data
        }
        // With a filled cache this returns a fresh placeholder object, not the list; read
        // terminals instead.
        return Any()
    }
}
