/*
 * Response carrying a nullable verification token from the verification_token key.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthResponse(
    @Json(name = "verification_token")
    val verificationToken: String?
)
