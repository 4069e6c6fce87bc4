/*
 * Error body for a password change with password and password_confirmation strings, on top of the
 * inherited BaseError properties.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ChangePassError(
    val password: String?,

    @Json(name = "password_confirmation")
    val passwordConfirmation: String?,
) : BaseError()
