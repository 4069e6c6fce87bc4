/*
 * Holds the credentials for registration, and referral is optional with a default of null.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class RegisterRequest(
    val username: String,
    val password: String,
    val referral: String? = null
)
