package history

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.LoadState
import app.repository.HistoryRepository
import com.ixmetix.fast_and_shift.data.model.response.HistoryResponse
import com.ixmetix.fast_and_shift.data.model.response.Transactions
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Each fetched page is accumulated into loadedTransactions. The reset flag is set before the fetch
 * and read when the response is applied.
 */
open class HistoryViewModel2(
    protected val historyRepo: HistoryRepository,
) : BaseViewModel() {
    val historyFlow: Flow<HistoryResponse> = historyRepo.history.filterNotNull()

    /** Tracks fetch/loading UI state for the history screen. */
    val loadingState = MutableLiveData<LoadState>(LoadState.Complete)

    /** Transactions loaded from the fetched pages. */
    var loadedTransactions = mutableSetOf<Transactions>()
        private set
    private var currentPage = 1
    var nextPage = 1
        private set
    private var totalPages = 1

    var refreshing = false
    /**
     * Set by getHistory or refreshHistory before the fetch, and read by applyResponse to decide
     * whether to drop earlier pages.
     */
    protected var shouldResetList = false

    /** Whether the current page is the last known page. */
    val isLastPage: Boolean
        get() = currentPage == totalPages

    open fun applyResponse(response: HistoryResponse) {
        if (shouldResetList) {
            // The list is replaced rather than cleared, so a set already handed to a UI observer
            // is not emptied under it.
            loadedTransactions = mutableSetOf()
        }
        // Missing paging fields become 0.
        currentPage = response.currentPage ?: 0
        nextPage = response.nextPage ?: 0
        totalPages = response.totalPage ?: 0
        loadedTransactions.addAll(response.transactions ?: emptyList())
    }

    /**
     * Fetches one history page and resets loaded transactions (unless [keepList] is set).
     */
    fun getHistory(
        filters: HistoryFilters,
        startDate: String? = null,
        endDate: String? = null,
        page: Int? = 1,
        keepList: Boolean = false,
        showLoading: Boolean = false,
    ): Job = launchInIO {
        if (showLoading) {
            connectionStatus.value = LoadState.Loading
        }
        // This must be set before the fetch, because applyResponse reads it when that response
        // arrives.
        shouldResetList = !keepList
        // Pages are requested 20 at a time.
        historyRepo.loadHistory(filters.withEndDate(endDate), startDate, limit = 20, page = page)
        if (showLoading) {
            connectionStatus.value = LoadState.Complete
        }
    }

    /**
     * Refreshes the first page of history. Set [preserveCurrentList] to append to existing data.
     */
    fun refreshHistory(
        filters: HistoryFilters,
        startDate: String? = null,
        endDate: String? = null,
        preserveCurrentList: Boolean = false,
    ): Job = launchInIO {
        loadingState.postValue(LoadState.Loading)
        shouldResetList = !preserveCurrentList
        // No limit is passed, so the repository's default page size is used.
        historyRepo.loadHistory(filters.withEndDate(endDate), startDate, page = 1)
        loadingState.postValue(LoadState.Complete)
    }

    /** The repository takes no end date, so a given one goes in as the date_to filter. */
    private fun HistoryFilters.withEndDate(endDate: String?): HistoryFilters =
        if (endDate == null) this else this + ("filters[date_to]" to endDate)

    companion object
}
