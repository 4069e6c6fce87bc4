/*
 * Assembles a HistoryViewModel from three repositories resolved in the Koin scope (transactions,
 * history and split bills) and passes them positionally in that order.
 */
package com.ixmetix.fast_and_shift.di.module

import androidx.lifecycle.ViewModel
import history.HistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository.HistoryRepository
import app.repository.SplitBillRepository
import app.repository.TransactionRepository

/** Creates [HistoryViewModel] with dependencies from the Koin scope. */
class HistoryViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // Each get runs in sequence, so the first type that cannot be resolved throws and the
        // remaining lookups are skipped.
        val transactionRepository = scope.get<TransactionRepository>()
        val historyRepository = scope.get<HistoryRepository>()
        val splitBillRepository = scope.get<SplitBillRepository>()
        return HistoryViewModel(transactionRepository, historyRepository, splitBillRepository)
    }
}
