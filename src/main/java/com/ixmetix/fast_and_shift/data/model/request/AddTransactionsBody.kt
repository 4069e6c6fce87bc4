/*
 * Wraps transaction strings in a Set, so duplicates are dropped.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class AddTransactionsBody(
    val transactions: Set<String>,
)
