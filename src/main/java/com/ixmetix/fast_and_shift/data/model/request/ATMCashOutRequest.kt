package com.ixmetix.fast_and_shift.data.model.request

/**
 * Holds a single cash-out amount as a Double, with no custom JSON names and no Parcel code.
 */
data class ATMCashOutRequest(
    val amount: Double
)
