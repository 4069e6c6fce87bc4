/*
 * Wraps a single token string as a request body.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class ResendResetOtp(
    val token: String
)
