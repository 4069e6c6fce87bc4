package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonClass

/**
 * data has a default so a response without the key still parses.
 */
@JsonClass(generateAdapter = true)
data class GlobalResponse(
    val data: Any? = null
)
