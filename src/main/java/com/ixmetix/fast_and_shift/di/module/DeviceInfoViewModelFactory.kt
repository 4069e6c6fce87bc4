package com.ixmetix.fast_and_shift.di.module

import scope.KoinScope
import androidx.lifecycle.ViewModel
import app.repository.SplitBillRepository
import app.splitbill.ui.SplitBillTransactionViewModel
import parameters.ParametersHolder

/**
 * Creates SplitBillTransactionViewModel with SplitBillRepository; nothing from the passed
 * parameters is used.
 */
val DeviceInfoViewModelFactory: KoinScope.(ParametersHolder) -> ViewModel = {
    app.splitbill.ui.SplitBillTransactionViewModel(
        splitBillRepository = get(SplitBillRepository::class, null, null) as SplitBillRepository
    )
}
