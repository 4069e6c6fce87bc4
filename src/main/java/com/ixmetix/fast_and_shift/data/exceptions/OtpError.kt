/*
 * Error payload with email, username and code, where the JSON key email maps to sendEmail.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OtpError(
    @Json(name = "email") val sendEmail: String?,
    val username: String?,
    val code: String?
) : BaseError()
