/*
 * Pairs a Double amount with free-text notes as a request body.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class RequestQrBody(
    val amount: Double,
    val notes: String
)
