/*
 * Holds a nullable verification token, read from the verification_token key, and a nullable email.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPasswordResponse(
    @Json(name = "verification_token")
    val verificationToken: String?,
    val email: String?
)
