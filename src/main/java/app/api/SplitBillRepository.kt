/*
 * Forwards split-bill history lookups and split requests to SplitBillsApiService, wrapping each
 * call in the inherited execute.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.SplitBillsApiService
import com.ixmetix.fast_and_shift.data.model.request.SplitBillRequest

class SplitBillRepository(
    private val api: SplitBillsApiService
) : ApiCallExecutor() {

    /**
     * The caller's string is passed as is, with no trimming or empty check here.
     */
    suspend fun getSplitBillHistory(deviceId: String) =
        execute { api.getSplitBillHistoryAsync(deviceId) }

    suspend fun getSplitBillHistoryById(id: String) =
        execute { api.getSplitBillHistoryByIdAsync(id) }

    suspend fun splitBills(request: SplitBillRequest) =
        execute { api.splitBillsAsync(request) }
}
