/*
 * Error model holding a message plus an optional exception, raw body and status, each defaulting
 * to null.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AppError(
    val message: String?,
    val exception: Exception? = null,
    val body: String? = null,
    val status: String? = null,
) : BaseError()
