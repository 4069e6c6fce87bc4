/*
 * A request body pairing a token with a code string.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class ResetPassVerifyRequest(
    val token: String,
    val code: String
)
