/*
 * Looks up search parameters for a transaction, then runs a provider check with them and emits
 * each non-null result on a no-replay shared flow.
 */
package app.repository

import app.api.ProviderCheckRepository
import com.ixmetix.fast_and_shift.data.model.response.ServiceCheckResult
import com.ixmetix.fast_and_shift.data.model.response.Transactions
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class TransactionRepository(private val api: ProviderCheckRepository) {
    private val serviceCheckResults = MutableSharedFlow<ServiceCheckResult>()
    val serviceCheckFlow = serviceCheckResults.asSharedFlow()

    suspend fun searchTransaction(item: Transactions) {
        if (item.provider?.id == null) {
            return
        }
        
        val id = item.provider!!.id!!.toInt()
        // Parameters are fetched by the transaction's own id while the check uses the provider's
        // id, and a null searchParams becomes an empty map.
        val res = api.fetchParams(item.id)
        res.data?.let {
            checkService(id.toString(), it.searchParams.orEmpty())
        }
    }

    suspend fun checkService(id: String, params: Map<String, String>) {
        val res = api.checkProvider(id, params)
        res.data?.let { result ->
            serviceCheckResults.emit(result)
        }
    }
}
