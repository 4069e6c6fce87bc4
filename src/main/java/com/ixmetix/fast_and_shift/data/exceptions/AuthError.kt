package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Authentication error body with per-field messages.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AuthError(
    val username: String?,
    val message: String?,
    val password: String?,
    val email: String?,
    val code: String?,
) : BaseError()
