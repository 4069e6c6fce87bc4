package com.ixmetix.fast_and_shift.di.module

import scope.KoinScope
import androidx.lifecycle.ViewModel
import app.repository.HistoryRepository
import app.repository.TransactionRepository
import spending.SpendingGroupHistoryViewModel
import parameters.ParametersHolder

/**
 * SpendingGroupHistoryViewModel needs both transaction and history repositories, each looked up by
 * plain type without qualifier or parameters.
 */
val SyncViewModelFactory: KoinScope.(ParametersHolder) -> ViewModel = {
    spending.SpendingGroupHistoryViewModel(
        transactionRepository = get(TransactionRepository::class, null, null) as TransactionRepository,
        historyRepository = get(HistoryRepository::class, null, null) as HistoryRepository
    )
}
