/*
 * Fetches transaction history, spending totals, group history, single items and export files
 * through the injected api. Each result is published on its own flow instead of being returned.
 * Most load methods call the api through fetchHistory or fetchSpending, which build the
 * "filters[...]" map. Results are emitted only when response data is non-null, so a failed or
 * empty response produces no emission and no error. Only history keeps its latest value for late
 * collectors. The other flows have no replay, so a result emitted before anyone subscribes is
 * lost.
 */
package app.repository

import app.util.isoDateIfEnabled
import com.ixmetix.fast_and_shift.data.api.AppResponse
import com.ixmetix.fast_and_shift.data.model.response.HistoryItemResponse
import com.ixmetix.fast_and_shift.data.model.response.HistoryResponse
import com.ixmetix.fast_and_shift.data.model.response.SpendingResponse
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.ResponseBody

// Repository loading history, spending and export data and publishing the results through flows.
class HistoryRepository(
    private val api: app.api.HistoryRepository
) {
    /**
     * Starts at null and holds the last page loaded by loadHistory. Setting a value equal to the
     * current one does not notify collectors again.
     */
    private val _history = MutableStateFlow<HistoryResponse?>(null)
    val history: StateFlow<HistoryResponse?> = _history.asStateFlow()

    // History list events
    private val _historyEvents = MutableSharedFlow<HistoryResponse>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * The one-slot buffer with DROP_OLDEST means emit never suspends. If a collector lags, a newer
     * page replaces the older pending one. Both loadHistoryEvents and loadHistoryPaged feed this
     * flow, so collectors cannot tell which call produced a page.
     */
    val historyEvents: SharedFlow<HistoryResponse> = _historyEvents.asSharedFlow()

    // History item events
    private val _itemEvents = MutableSharedFlow<HistoryItemResponse>(extraBufferCapacity = 0)
    /**
     * With no buffer and no replay, emit suspends until every current subscriber has taken the
     * item. When there are no subscribers, the item is simply dropped. The same holds for the
     * export, spending and group flows.
     */
    val itemEvents: SharedFlow<HistoryItemResponse> = _itemEvents.asSharedFlow()

    // History export events
    private val _exportEvents = MutableSharedFlow<ResponseBody>(extraBufferCapacity = 0)
    val exportEvents = _exportEvents.asSharedFlow()

    private val _spendings = MutableSharedFlow<SpendingResponse>(extraBufferCapacity = 0)
    val spendings = _spendings.asSharedFlow()

    private val _spendingSummary = MutableSharedFlow<SpendingResponse>(extraBufferCapacity = 0)
    val spendingSummary = _spendingSummary.asSharedFlow()

    /**
     * Direction, status and payment method are sent as empty strings. date_to comes from
     * isoDateIfEnabled(false), evaluated on each call.
     */
    private fun buildFilters(dateFrom: String?): Map<String, String?> = mapOf(
        "filters[direction]" to "",
        "filters[status]" to "",
        "filters[date_from]" to dateFrom,
        "filters[date_to]" to isoDateIfEnabled(false),
        "filters[payment_method]" to ""
    )

    private suspend fun fetchHistory(
        filters: Map<String, String?>? = null,
        dateFrom: String? = null,
        sortBy: String? = null,
        sortOrder: String? = null,
        limit: Int = 20,
        page: Int? = 1
    ): AppResponse<HistoryResponse> {
        // A caller-supplied filters map takes precedence, and dateFrom is then ignored. Otherwise
        // dateFrom fills date_from, falling back to isoDateIfEnabled(true) when dateFrom is null.
        val effectiveFilters = filters ?: buildFilters(dateFrom ?: isoDateIfEnabled(true))
        return api.getFilteredHistory(
            filters = effectiveFilters,
            sortBy = sortBy,
            sortOrder = sortOrder,
            limit = limit,
            page = page
        )
    }

    private suspend fun fetchSpending(
        direction: String?,
        startDate: String?,
        endDate: String?,
    ): AppResponse<SpendingResponse> {
        // Null dates stay in the map as null values rather than being left out.
        val filters = mapOf(
            "filters[start_date]" to startDate,
            "filters[end_date]" to endDate,
        )
        return api.getSpending(direction, filters)
    }

    suspend fun downloadExport(url: String?) {
        // The body is emitted without a null check, and the emit suspends the caller until the
        // collectors take it.
        _exportEvents.emit(api.downloadPdf(url))
    }

    private val _groupHistory = MutableSharedFlow<HistoryResponse>(extraBufferCapacity = 0)
    val groupHistory = _groupHistory.asSharedFlow()

    suspend fun fetchGroupHistory(
        token: String?,
        startDate: String?,
        endDate: String?,
        groupId: String?,
        type: String?,
        limit: Int,
        page: Int
    ) {
        // Throws IllegalStateException before any network call when type is null.
        checkNotNull(type) { "`type` cannot be null" }
        val filters = mutableMapOf(
            "filters[start_date]" to startDate,
            "filters[end_date]" to endDate,
            "filters[type]" to type
        )
        // group_id is added only when present. For example, a null groupId gives a three-key map,
        // while "7" gives a four-key map.
        if (groupId != null) filters["filters[group_id]"] = groupId

        val response = api.getGroupHistory(token, filters, limit, page)
        response.data?.let { _groupHistory.emit(it) }
    }

    suspend fun loadHistoryEvents(
        filters: Map<String, String?>? = null,
        sortBy: String? = null,
        sortOrder: String? = null,
        dateFrom: String? = null,
        limit: Int = 20,
        page: Int? = 1
    ) {
        val response = fetchHistory(
            filters = filters,
            dateFrom = dateFrom,
            sortBy = sortBy,
            sortOrder = sortOrder,
            limit = limit,
            page = page
        )
        response.data?.let { _historyEvents.emit(it) }
    }

    suspend fun loadHistory(
        filters: Map<String, String?>? = null,
        dateFrom: String? = null,
        limit: Int = 20,
        page: Int? = 1
    ) {
        // Unlike loadHistoryEvents, this passes no sort fields, so fetchHistory sends null for
        // sortBy and sortOrder.
        val response = fetchHistory(
            filters = filters,
            dateFrom = dateFrom,
            limit = limit,
            page = page
        )
        response.data?.let { _history.emit(it) }
    }

    suspend fun loadSpendingSummary(
        direction: String?,
        startDate: String?,
        endDate: String?,
    ) {
        val response = fetchSpending(
            direction = direction,
            startDate = startDate,
            endDate = endDate,
        )
        response.data?.let { _spendingSummary.emit(it) }
    }

    suspend fun loadSpendings(
        direction: String?,
        startDate: String?,
        endDate: String?,
    ) {
        val response = fetchSpending(
            direction = direction,
            startDate = startDate,
            endDate = endDate,
        )
        response.data?.let { _spendings.emit(it) }
    }

    suspend fun loadHistoryPaged(
        filters: Map<String, String?>? = null,
        dateFrom: String? = null,
        limit: Int = 20,
        page: Int? = 1
    ) {
        val effectiveFilters = filters ?: buildFilters(dateFrom ?: isoDateIfEnabled(true))
        // Builds the same default filters as fetchHistory but calls getCityHistory and sends no
        // sort fields. The result goes to historyEvents, not history.
        val response = api.getCityHistory(
            filters = effectiveFilters,
            limit = limit,
            page = page
        )
        response.data?.let { _historyEvents.emit(it) }
    }

    suspend fun loadHistoryItem(itemId: String?) {
        val response = api.getHistoryItem(itemId)
        response.data?.let { _itemEvents.emit(it) }
    }

    companion object

}
