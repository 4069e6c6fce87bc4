/*
 * Wraps the split-bill API: each suspend call awaits one request and pushes its non-null data into
 * its own shared flow, so callers collect results from submitResult, splitBillHistory and
 * historyItem rather than from return values.
 */
package app.repository

import app.api.SplitBillRepository as SplitBillApiRepository
import com.ixmetix.fast_and_shift.data.model.request.SplitBillHistoryResponse
import com.ixmetix.fast_and_shift.data.model.request.SplitBillRequest
import com.ixmetix.fast_and_shift.data.model.response.HistoryItemResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SplitBillRepository(
    private val api: SplitBillApiRepository
) {
    private val _submitResult = MutableSharedFlow<Boolean>()
    val submitResult = _submitResult.asSharedFlow()

    /**
     * None of these flows replay, so a result reaches only collectors subscribed before the emit.
     */
    private val _splitBillHistory = MutableSharedFlow<SplitBillHistoryResponse>()
    val splitBillHistory = _splitBillHistory.asSharedFlow()

    private val _historyItem = MutableSharedFlow<HistoryItemResponse>()
    val historyItem = _historyItem.asSharedFlow()

    suspend fun fetchSplitBillHistory(id: String) {
        val response = api.getSplitBillHistory(id)
        response.data?.let { _splitBillHistory.emit(it) }
    }

    suspend fun fetchHistoryItem(id: String) {
        val response = api.getSplitBillHistoryById(id)
        response.data?.let { _historyItem.emit(it) }
    }

    suspend fun submitSplitBill(request: SplitBillRequest) {
        val response = api.splitBills(request)
        // Only success is signalled: null data emits nothing, so collectors never receive false.
        if (response.data != null) {
            _submitResult.emit(true)
        }
    }
}
