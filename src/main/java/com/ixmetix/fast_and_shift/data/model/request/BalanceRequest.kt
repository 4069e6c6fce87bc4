package com.ixmetix.fast_and_shift.data.model.request

/**
 * Plain class with no JsonClass annotation, so no generated adapter handles it.
 */
data class BalanceRequest(
    val amount: Double,
)
