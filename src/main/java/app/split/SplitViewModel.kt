package app.split

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.LoadState
import app.repository.HistoryRepository
import app.repository.SplitBillRepository
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import kotlinx.coroutines.Job

/**
 * The receipt of one transaction: its details, from the history or from a split bill, and its PDF.
 */
class SplitViewModel(
    private val historyRepo: HistoryRepository,
    private val splitRepo: SplitBillRepository
) : BaseViewModel() {

    val loadingState = MutableLiveData<LoadState>(LoadState.Complete)

    /** The receipt of a history item. */
    val repoFlow = historyRepo.itemEvents

    /** The receipt of a split bill. */
    val splitFlow = splitRepo.historyItem

    /** The receipt as a PDF. */
    val receiptFlow = historyRepo.exportEvents

    override fun handleError(appError: AppError) {
        loadingState.value = LoadState.Complete
        super.handleError(appError)
    }

    /** Downloads the PDF receipt of the history item [id]. */
    fun runRepoAction(id: String): Job = load { historyRepo.downloadExport(id) }

    /** Loads the receipt of the history item [id]. */
    fun runRepoActionSecond(id: String): Job = load { historyRepo.loadHistoryItem(id) }

    /** Loads the receipt of the split bill [id]. */
    fun runSplitAction(id: String): Job = load { splitRepo.fetchHistoryItem(id) }

    private fun load(block: suspend () -> Unit): Job = launchInIO {
        loadingState.postValue(LoadState.Loading)
        block()
        loadingState.postValue(LoadState.Complete)
    }
}
