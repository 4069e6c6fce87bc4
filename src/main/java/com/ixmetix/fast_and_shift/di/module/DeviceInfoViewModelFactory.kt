/*
 * Builds a SplitBillTransactionViewModel and fills splitBillsRepo with the SplitBillRepository
 * that the scope resolves with no qualifier or parameters. The incoming ParametersHolder goes
 * unused.
 */
package com.ixmetix.fast_and_shift.di.module

import org.koin.core.scope.Scope
import androidx.lifecycle.ViewModel
import app.repository.SplitBillRepository
import app.splitbill.ui.SplitBillTransactionViewModel
import org.koin.core.parameter.ParametersHolder

val DeviceInfoViewModelFactory: Scope.(ParametersHolder) -> ViewModel = {
    app.splitbill.ui.SplitBillTransactionViewModel(
        splitBillsRepo = get(SplitBillRepository::class, null, null) as SplitBillRepository
    )
}
