/*
 * Holds nullable error texts for the current password, the new password and its confirmation. The
 * two new-password fields use snake_case JSON names.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class NewPassError(
    val password: String?,
    @Json(name = "password_new") val passwordNew: String?,
    @Json(name = "password_new_confirmation") val passwordNewConfirmation: String?
) : BaseError()
