/*
 * Holds a nullable map of string keys to string error texts.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MapError(val errors: Map<String, String>?) : BaseError()
