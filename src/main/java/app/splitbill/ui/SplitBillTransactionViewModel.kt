/*
 * Fetches a transaction's split-bill history and then its history item in the background, posting
 * loading before the two fetches and complete after them.
 */
package app.splitbill.ui

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.SplitBillRepository

class SplitBillTransactionViewModel(
    private val splitBillsRepo: SplitBillRepository,
) : BaseViewModel() {

    fun processTransaction(transactionId: String) = launchInIO {
        connectionStatus.postValue(LoadState.Loading)
        splitBillsRepo.fetchSplitBillHistory(transactionId)
        splitBillsRepo.fetchHistoryItem(transactionId)
        connectionStatus.postValue(LoadState.Complete)
    }

    /**
     * Passes the repository's history stream through unchanged.
     */
    val eventsFlow = splitBillsRepo.splitBillHistory
}
