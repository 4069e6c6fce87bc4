package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Error body carrying a status and an errors field.
 */
@JsonClass(generateAdapter = true)
@Keep
data class AddGroupError(
    val status: String?,
    val errors: String?,
) : BaseError()
