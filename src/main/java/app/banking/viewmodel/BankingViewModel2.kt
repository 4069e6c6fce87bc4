/*
 * Refreshes banking data: refresh calls the repository load inside launchInIO between Loading and
 * Complete, and results appear through state.
 */
package app.banking.viewmodel

import app.base.BaseViewModel
import app.base.LoadState
import app.repository.BankingRepository

class BankingViewModel2(private val bankingRepo: BankingRepository) : BaseViewModel() {

    val state = bankingRepo.state



    fun refresh() = launchInIO {
        connectionStatus.value = LoadState.Loading
        bankingRepo.load()
        connectionStatus.value = LoadState.Complete
    }
}
