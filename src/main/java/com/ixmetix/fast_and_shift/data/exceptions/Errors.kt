/*
 * Error body with an amount string; data-class equality ignores the inherited BaseError
 * properties.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Errors(
    val amount: String?,
) : BaseError()
