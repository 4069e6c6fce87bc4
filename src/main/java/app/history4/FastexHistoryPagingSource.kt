/*
 * Loads transaction history one numbered page at a time from FastExRepository, starting at page 1.
 * Each load asks for the requested size. A page that comes back empty ends forward paging, and a
 * thrown exception becomes an error result. On refresh, paging restarts from the page holding the
 * anchor.
 */
package app.history4

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.FastExRepository
import com.ixmetix.fast_and_shift.data.model.response.FastexTransaction

class FastexHistoryPagingSource(
    private val apiService: FastExRepository
) : PagingSource<Int, FastexTransaction>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FastexTransaction> {
        return try {
            val nextPage = params.key ?: 1
            val limit = params.loadSize

            val response = apiService.getHistory(limit, nextPage)

            // A missing data body or list counts as an empty page.
            val list = response.data?.transactions
                ?: emptyList()

            LoadResult.Page(
                data = list,
                prevKey = if (nextPage == 1) null else nextPage - 1,
                nextKey = if (list.isNotEmpty()) nextPage + 1 else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
    override fun getRefreshKey(state: PagingState<Int, FastexTransaction>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor)
        // Recovers the anchor page's own number from its neighbour keys: prevKey 2 gives 3; on
        // page 1 prevKey is null, so nextKey 2 gives 1.
        return page?.prevKey?.plus(1) ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
    }
}
