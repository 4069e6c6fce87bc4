/*
 * Sends ATM cash-out and cash-out history requests to the ATM service, each wrapped in the
 * inherited execute call.
 */
package app.api

import app.core2.ApiCallExecutor
import app.core2.toParams
import com.ixmetix.fast_and_shift.data.api.service.ATMApiService
import com.ixmetix.fast_and_shift.data.model.request.ATMCashOutRequest

class AtmApiRepository(private val atmService: ATMApiService) : ApiCallExecutor() {

    suspend fun cashOut(request: ATMCashOutRequest) =
        execute { atmService.cashOut(request) }


    /**
     * Since page follows the defaulted size, callers keeping size 20 must name page, e.g.
     * getCashOutHistory(filters, page = 1).
     */
    suspend fun getCashOutHistory(map: Map<*, *>, size: Int = 20, page: Int) =
        execute { atmService.getCashOutHistory(map.toParams(), size, page) }
}
