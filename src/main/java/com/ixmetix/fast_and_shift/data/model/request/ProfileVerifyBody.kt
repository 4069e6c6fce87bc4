/*
 * Pairs a non-null token with a non-null verification code.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class ProfileVerifyBody(
    val token: String,
    val code: String
)
