package app.listener

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.PowerFullRepository
import com.ixmetix.fast_and_shift.data.model.response.PowerFullOrder

/**
 * Pages the user's PowerFull orders (powerfull/get-list). Each loaded page also reports, through
 * [onDataReceived], the pair of the banner image and the payment methods allowed for paying an
 * order (PowerFullHistoryResponse.imageUrl, .allowedPaymentMethods).
 */
class DataListener(
    private val apiService: PowerFullRepository,
    private val onDataReceived: (Any?) -> Unit,
) : PagingSource<Int, PowerFullOrder>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PowerFullOrder> {
        return try {
            // Pages are 1-based; the first load has no key and starts at page 1.
            val page = params.key ?: 1
            // The service takes the page size first, then the page.
            val response = apiService.getHistoryList(params.loadSize, page).data
            response?.let { onDataReceived(it.imageUrl to it.allowedPaymentMethods) }
            val orders = response?.orders.orEmpty()
            LoadResult.Page(
                data = orders,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (response?.nextPage != null && response.nextPage > page) response.nextPage else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, PowerFullOrder>): Int? {
        val anchor = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchor)
        return page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
    }
}
