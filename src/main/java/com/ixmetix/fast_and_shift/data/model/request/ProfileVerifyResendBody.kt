/*
 * Wraps a single non-null token for a verification-resend body.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class ProfileVerifyResendBody(
    val token: String
)
