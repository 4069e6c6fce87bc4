/*
 * Holds the current password plus the new password and its confirmation. Each is required and sent
 * under a snake_case JSON key.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePassRequest(
    val password: String,
    @Json(name = "password_new")
    val passwordNew: String,
    @Json(name = "password_new_confirmation")
    val passwordNewConfirmation: String,
)
