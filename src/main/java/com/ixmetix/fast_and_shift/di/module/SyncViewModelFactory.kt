/*
 * Builds a SpendingGroupHistoryViewModel from two unqualified lookups: a TransactionRepository for
 * checkRepo and a HistoryRepository for repo. checkRepo is resolved first because named arguments
 * are evaluated in the order written.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.repository.HistoryRepository
import app.repository.TransactionRepository
import ui.transactions.SpendingGroupHistoryViewModel
import org.koin.core.parameter.ParametersHolder

val SyncViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    SpendingGroupHistoryViewModel(
        checkRepo = get(TransactionRepository::class, null, null) as TransactionRepository,
        repo = get(HistoryRepository::class, null, null) as HistoryRepository
    )
}
