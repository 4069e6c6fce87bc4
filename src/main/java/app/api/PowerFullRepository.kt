/*
 * Wraps seven PowerFullApiService calls as suspend functions: address details, order creation,
 * history, memberships, stations, card migration and payment. Each runs its service call inside
 * the inherited execute, and the only state kept is the injected service.
 */
package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.PowerFullApiService
import com.ixmetix.fast_and_shift.data.model.request.PowerFullCreateOrderBody
import com.ixmetix.fast_and_shift.data.model.request.PowerFullPayBody

class PowerFullRepository(private val service: PowerFullApiService) : ApiCallExecutor() {

    suspend fun getAddressDetails(id: Int) =
        execute { service.addressDetails(id) }

    suspend fun createOrder(body: PowerFullCreateOrderBody) =
        execute { service.createOrder(body) }

    /**
     * Page and limit are forwarded as given, null included, since no defaults are applied here.
     */
    suspend fun getHistoryList(page: Int?, limit: Int?) =
        execute { service.getHistoryList(page, limit) }

    suspend fun getMemberships() =
        execute { service.getMemberships() }

    suspend fun getStations() =
        execute { service.getStations() }

    suspend fun migrateCard() =
        execute { service.migrateCard() }

    suspend fun pay(body: PowerFullPayBody) =
        execute { service.pay(body) }
}
