/*
 * Wraps a top-up reply whose data value may be any JSON type.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopUpResponse(
    val `data`: Any? = null
)
