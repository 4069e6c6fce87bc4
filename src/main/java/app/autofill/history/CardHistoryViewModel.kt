/*
 * Supplies a paged list of transactions and reports load failures. A Pager over the repository's
 * paging source is cached in the ViewModel scope and held in a state flow, and pagedCards collects
 * whichever flow is current. handleError sends timeouts and other errors to separate event flows.
 */
package app.autofill.history

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base.BaseViewModel
import app.base.LoadState
import app.repository.AutoFillRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.model.response.FastexTransaction
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class CardHistoryViewModel(
    private val repository: AutoFillRepository
) : BaseViewModel() {

    private val cardsState = MutableStateFlow(buildPagedFlow())

    /**
     * transformLatest cancels collection of the previous flow whenever a different one is stored
     * in cardsState.
     */
    val pagedCards: Flow<PagingData<FastexTransaction>> = cardsState
        .asStateFlow()
        .transformLatest { flow ->
            emitAll(flow)
        }

    private fun loadPagingSource() = repository.createRepository()

    fun buildPagedFlow(): Flow<PagingData<FastexTransaction>> {
        // initialLoadSize matches pageSize, so the first load fetches one page of 20 instead of
        // the library default of three pages.
        val cached = Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = { loadPagingSource() }
        ).flow.cachedIn(viewModelScope)
        return cached
    }

    val errorEvents = MutableSharedFlow<AppError>()
    val timeoutEvents = MutableSharedFlow<Boolean>()

    override fun handleError(appError: AppError) {
        connectionStatus.value = LoadState.Complete
        // SocketTimeoutException extends InterruptedIOException, so every InterruptedIOException
        // subtype takes this branch; it emits true on timeoutEvents and never reaches errorEvents.
        if (appError.exception is SocketTimeoutException || appError.exception is InterruptedIOException) {
            viewModelScope.launch { timeoutEvents.emit(true) }
            return
        }
        viewModelScope.launch { errorEvents.emit(appError) }
    }

}
