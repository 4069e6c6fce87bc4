/*
 * A request body holding a username and a send_email flag that defaults to false when left out.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetOtp(
    val username: String,
    @Json(name = "send_email") val sendEmail: Boolean = false
)
