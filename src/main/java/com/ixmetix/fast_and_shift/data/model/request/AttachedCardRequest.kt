/*
 * Pairs a nullable card_id with a required Double amount, serialized under key amount.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttachedCardRequest(
    @field:Json(name = "card_id") val cardID:Int?,
    val amount: Double,
)
