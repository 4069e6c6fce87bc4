package app.api

import app.core2.ApiCallExecutor
import app.core2.toParams
import com.ixmetix.fast_and_shift.data.api.service.HistoryApiService

class HistoryRepository(
    private val api: HistoryApiService
) : ApiCallExecutor() {

    /**
     * Filter entries without a value are left out; groupId is the direction path segment.
     */
    suspend fun getSpending(groupId: String?, filter: Map<*, *>) = execute {
        api.getSpending(
            type = groupId.orEmpty(),
            filters = filter.toParams()
        )
    }
    /**
     * The local call name differs from the service method getYerevanCityHistory; limit may be
     * null.
     */
    suspend fun getCityHistory(filters: Map<*, *>, page: Int?, limit: Int?) = execute {
        api.getYerevanCityHistory(filters.toParams(), limit, page)
    }
    /**
     * limit is sent as the page size. The history endpoint takes no sort parameters, so sortBy and
     * sortOrder are not sent.
     */
    suspend fun getFilteredHistory(
        filters: Map<*, *>,
        sortBy: String?,
        sortOrder: String?,
        limit: Int,
        page: Int?
    ) = execute {
        api.getHistory(
            filters = filters.toParams(),
            groupId = null,
            type = null,
            size = limit,
            page = page
        )
    }

    /**
     * Only the id is sent; the body arrives through execute like any other call.
     */
    suspend fun downloadPdf(id: String?) = execute {
        api.downloadPdfAsync(id = id.orEmpty())
    }

    suspend fun getGroupHistory(
        groupId: String?,
        filter: Map<*, *>,
        limit: Int,
        page: Int
    ) = execute{
        api.getGroupHistory(
            type = groupId,
            filters = filter.toParams(),
            size = limit,
            page = page
        )
    }

    suspend fun getHistoryItem(id: String?) = execute {
        api.historyItem(id.orEmpty())
    }
}
