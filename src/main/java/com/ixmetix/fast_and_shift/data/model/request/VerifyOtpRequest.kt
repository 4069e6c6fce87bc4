/*
 * Carries a username, a token and an OTP code to be verified together.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class VerifyOtpRequest(
    val username: String,
    val token: String,
    val code: String      // OTP
)
