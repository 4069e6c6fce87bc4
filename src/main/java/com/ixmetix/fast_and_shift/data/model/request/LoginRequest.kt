/*
 * Holds a username and password as non-null strings and carries no JsonClass annotation.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class LoginRequest(
    val username: String,
    val password: String
)
