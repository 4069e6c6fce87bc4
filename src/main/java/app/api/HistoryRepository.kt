package app.api

import app.core2.ApiCallExecutor
import com.ixmetix.fast_and_shift.data.api.service.HistoryApiService

class HistoryRepository(
    private val api: HistoryApiService
) : ApiCallExecutor() {

    /**
     * Filter entries go to the service as given; an empty map adds no filtering.
     */
    suspend fun getSpending(groupId:String,filter: Map<String,String>) = execute {
        api.getSpending(
            groupId = groupId,
            filter = filter
        )
    }
    /**
     * The local call name differs from the service method getYerevanCityHistory; limit may be
     * null.
     */
    suspend fun getCityHistory(filter: Map<String, String>, page: Int, limit: Int?) = execute {
        api.getYerevanCityHistory(filter, page, limit)
    }
    /**
     * Here limit is forwarded as pageSize and may be null, unlike getGroupHistory where it is
     * required.
     */
    suspend fun getHistory(
        filter: Map<String, String>,
        startDate: String?,
        endDate: String?,
        page: Int,
        limit: Int?
    ) = execute {
        api.getHistory(
            filter = filter,
            startDate = startDate,
            endDate = endDate,
            page = page,
            pageSize = limit
        )
    }

    /**
     * Only the id is sent; the body arrives through execute like any other call.
     */
    suspend fun downloadPdf(id: String) = execute {
        api.downloadPdfAsync(id = id)
    }

    suspend fun getGroupHistory(
        groupId: String,
        filter:  Map<String, String>,
        page:Int,
        limit:Int
    ) = execute{
        api.getGroupHistory(
            groupId = groupId,
            filter = filter,
            page = page,
            pageSize = limit
        )
    }

    suspend fun getHistoryItem(id: String) = execute {
        api.historyItem(id)
    }
}
