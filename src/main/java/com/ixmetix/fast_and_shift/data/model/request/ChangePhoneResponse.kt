/*
 * Response mapping verification_token to token and user_name to username; all three values are
 * nullable.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePhoneResponse(
    @Json(name = "verification_token")
    val token:  String?,
    val otp: String?,
    @Json(name = "user_name")
    val username: String?,
)
