/*
 * Holds a login verification reply, with each of its five fields nullable and mapped from
 * snake_case keys where the names differ.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyLoginResponse(
    val message: String?,
    val jwt: String?,
    @Json(name = "verification_token") val verificationToken: String?,
    @Json(name = "user_name") val username: String?,
    @Json(name = "identifier_qr") val identifierQr: String?
)
