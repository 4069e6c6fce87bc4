/*
 * Carries a fee request body: an optional item_id, a required amount and an optional map of string
 * inputs.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeeRequest(
    @Json(name = "item_id") val itemId: Int?,
    val amount: Int,
    val inputs: Map<String, String?>?
)
