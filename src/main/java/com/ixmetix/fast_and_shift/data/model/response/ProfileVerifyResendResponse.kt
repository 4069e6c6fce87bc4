/*
 * Carries the verification token from a resend response, read from the "verification_token" key
 * and possibly null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileVerifyResendResponse(
    @Json(name = "verification_token")
    val verificationToken: String?
)
