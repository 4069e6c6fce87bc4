/*
 * Drives a paged, filtered history list for one spending sub-group and lets the user check a
 * single transaction. Callers store filters with setFilters and then call loadTransactions with a
 * page number. Results arrive through pagingFlow rather than from that call. connectionStatus
 * marks Loading and Complete around the work, and handleError resets it to Complete. Filter errors
 * parsed from an error body are emitted on eventFlow. checkTransaction remembers the item and asks
 * the transaction repository to search it, and checkFlow exposes the result.
 */
package ui.transactions

import app.base.BaseViewModel
import app.base.LoadState
import app.constants.TransferDirection
import app.repository.HistoryRepository
import app.repository.TransactionRepository
import app.util.formatIsoDateFromMillis
import androidx.lifecycle.viewModelScope
import com.ixmetix.fast_and_shift.data.api.ErrorResponse
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.HistoryFilterErrors
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.Types
import kotlinx.coroutines.launch
import com.ixmetix.fast_and_shift.data.model.response.SpendingSubGroup
import com.ixmetix.fast_and_shift.data.model.response.Transactions
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

class SpendingGroupHistoryViewModel(
    private val checkRepo: TransactionRepository,
    private val repo: HistoryRepository
) :
    BaseViewModel() {
    private companion object {
        const val PAGE_SIZE = 20
    }

    /**
     * Holds the last item passed to checkTransaction and is not cleared after the search.
     */
    var transaction: Transactions? = null

    private var startDate: Long? = null
    private var endDate: Long? = null
    /**
     * Starts as outgoing transfers until setFilters replaces it.
     */
    private var direction: TransferDirection? = TransferDirection.Out
    private var searchQuery: String? = null
    var subGroup: SpendingSubGroup? = null

    var isRefreshing: Boolean = false

    var isLoadingMore: Boolean = false

    var loadingEnabled = false

    val checkFlow = checkRepo.serviceCheckFlow

    /**
     * Has no replay, so an error event emitted while nothing is collecting is dropped.
     */
    val eventFlow = MutableSharedFlow<Any>()

    /**
     * Marks loading Complete first, so a failure ends the Loading state set by a load or check.
     */
    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete
        super.handleError(appError)
        // A rejected filter comes back as an error body whose errors name the filter; the screen
        // shows it from eventFlow.
        val body = appError.body ?: return
        val type = Types.newParameterizedType(ErrorResponse::class.java, HistoryFilterErrors::class.java)
        // A body that fails to parse as this shape yields null and no event instead of an
        // exception.
        val errors = runCatching { JsonHelper.moshi.adapter<ErrorResponse<HistoryFilterErrors>>(type).fromJson(body)?.errors }.getOrNull()
        errors?.let { viewModelScope.launch { eventFlow.emit(it) } }
    }

    fun checkTransaction(item: Transactions) {
        transaction = item
        // Loading stays set for the whole search, and Complete is set only after searchTransaction
        // returns.
        launchInIO {
            connectionStatus.value = LoadState.Loading
            checkRepo.searchTransaction(item)
            connectionStatus.value = LoadState.Complete
        }
    }

    /**
     * Only stores the filters and triggers no reload. Every argument, null included, replaces the
     * previous value.
     */
    fun setFilters(
        group: SpendingSubGroup?,
        direction: TransferDirection?,
        startDateMillis: Long?,
        endDateMillis: Long?,
        query: String?
    ) {
        this.subGroup = group
        this.direction = direction
        this.startDate = startDateMillis
        this.endDate = endDateMillis
        this.searchQuery = query
    }

    /**
     * Returns the Job from launchInIO. For example, loader true on page 1 sets Loading, requests
     * PAGE_SIZE (20) items, and then sets Complete.
     */
    fun loadTransactions(page: Int = 1, isRefreshing: Boolean = false, loader: Boolean = false) =
        launchInIO {
            // When loader is false, this load leaves connectionStatus untouched.
            if (loader) {
                connectionStatus.value = LoadState.Loading
            }
            loadingEnabled = isRefreshing

            // A null direction is sent as a null token.
            val transferDirection = direction?.getValue()

            val startIsoDate = formatIsoDateFromMillis(startDate)
            val endIsoDate = formatIsoDateFromMillis(endDate)
            val groupId = subGroup?.groupId

            // The search query travels in the type parameter, with null turned into an empty
            // string. A null group id or date is passed on as is.
            repo.fetchGroupHistory(
                token = transferDirection,
                startDate = startIsoDate,
                endDate = endIsoDate,
                groupId = groupId,
                type = searchQuery.orEmpty(),
                limit = PAGE_SIZE,
                page = page
            )
            if (loader) {
                connectionStatus.value = LoadState.Complete
            }
        }

    /**
     * Results arrive through this flow, not through the Job that loadTransactions returns. Held from
     * the view model's start, so a page that arrives before the screen collects is kept for it.
     */
    val pagingFlow = repo.groupHistory.shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)
}
