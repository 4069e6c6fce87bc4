/*
 * Forwards credit add and spend requests to the loans api and republishes each non-null response
 * payload through a separate shared flow for each operation.
 */
package app.repository

import com.ixmetix.fast_and_shift.data.model.response.GlobalCreditResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.api.LoansRepository

class CreditRepository(private val api: LoansRepository) {

    /**
     * With no replay or buffer, payloads emitted while nobody collects are lost, and emit waits
     * for any active collectors.
     */
    private val _creditsAdded = MutableSharedFlow<GlobalCreditResponse>()
    val creditsAdded = _creditsAdded.asSharedFlow()

    private val _creditsSpent = MutableSharedFlow<GlobalCreditResponse>()
    val creditsSpent = _creditsSpent.asSharedFlow()

    suspend fun addCredits(amount: Int) {
        val response = api.requestGlobalCredit(amount)
        response.data?.let { _creditsAdded.emit(it) }
    }

    suspend fun spendCredits(amount: Int) {
        val response = api.createGlobalCreditOrder(amount)
        response.data?.let { _creditsSpent.emit(it) }
    }
}
