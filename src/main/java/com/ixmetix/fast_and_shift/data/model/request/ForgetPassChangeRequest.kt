/*
 * Carries a password reset: a token, the new password and its confirmation, all required non-null
 * strings.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgetPassChangeRequest(
    val token: String,
    val password: String,
    @Json(name = "password_confirmation") val confirmationPassword: String
)
