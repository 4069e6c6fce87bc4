/*
 * Turns ATM cash-out API calls into events on two shared flows rather than return values.
 * requestCashOut feeds cashoutHistoryFlow, and loadCashOutHistory feeds cashoutSubmittedFlow. Both
 * flows have no replay and no buffer, so a value emitted with no active collector is dropped, and
 * emit suspends until every active collector has taken it.
 */
package app.repository

import app.api.AtmApiRepository
import app.constants.BankCode
import app.util.isoDateIfEnabled
import com.ixmetix.fast_and_shift.data.model.request.ATMCashOutHistoryResponse
import com.ixmetix.fast_and_shift.data.model.request.ATMCashOutRequest
import com.ixmetix.fast_and_shift.data.model.request.ATMCashOutResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AtmCashOutRepository(
    private val api: AtmApiRepository,
) {
    private val _cashoutSubmittedFlow = MutableSharedFlow<ATMCashOutHistoryResponse>()
    val cashoutSubmittedFlow = _cashoutSubmittedFlow.asSharedFlow()

    private val _cashoutHistoryFlow = MutableSharedFlow<ATMCashOutResponse>()
    val cashoutHistoryFlow = _cashoutHistoryFlow.asSharedFlow()

    suspend fun requestCashOut(amount: Double) {
        val response = api.cashOut(request = ATMCashOutRequest(amount = amount))
        if (response.data != null) {
            // Built from the requested amount alone, not from the API's returned data; a null data
            // field emits nothing.
            _cashoutHistoryFlow.emit(ATMCashOutResponse(amount = amount))
        }
    }

    suspend fun loadCashOutHistory(query: Map<String, String>?, page: Int) {
        val dateFrom =
            query?.get("filters[date_from]") ?: isoDateIfEnabled(true)
        // A non-null query is sent unchanged. Only when it is null is a default query built, with
        // its from date from isoDateIfEnabled(true).
        val params = query ?: buildHistoryQuery(dateFrom)
        val response = api.getCashOutHistory(map = params, page = page)
        // A null history page emits nothing, so collectors see no event for it.
        response.data?.let { _cashoutSubmittedFlow.emit(it) }
    }

    private fun buildHistoryQuery(fromDate: String) = mapOf(
        "bank" to BankCode.Evoca.code,
        "filters[status]" to "",
        "filters[date_from]" to fromDate,
        "filters[date_to]" to isoDateIfEnabled(false)
    )
}
