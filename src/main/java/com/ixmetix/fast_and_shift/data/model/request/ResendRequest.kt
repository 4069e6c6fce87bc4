/*
 * Carries a token together with a username as one request body.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class ResendRequest(
    val token: String, val username: String
)
