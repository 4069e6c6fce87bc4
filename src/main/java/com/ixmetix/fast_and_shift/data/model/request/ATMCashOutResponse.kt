package com.ixmetix.fast_and_shift.data.model.request

/**
 * Holds a single amount as a Double, with no custom JSON names and no Parcel code.
 */
data class ATMCashOutResponse(
    val amount: Double
)
