/*
 * Holds one fee entry read from JSON, with the item_id key mapped onto itemId.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeeResponse(
    @Json(name = "item_id") val itemId: Int?,
    val value: String?,
    val calculated: Int?,
)
