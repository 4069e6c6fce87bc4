/*
 * Wraps a single required, non-null username in a data class.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class UserDisplayNameRequest(
    val username: String
)
