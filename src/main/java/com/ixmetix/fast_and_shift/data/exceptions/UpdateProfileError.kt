/*
 * Holds an error with nullable email and code fields under their own JSON names.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class UpdateProfileError(
    val email: String?,
    val code: String?
) : BaseError()
