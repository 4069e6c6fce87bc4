/*
 * Holds three nullable fields for a calculation; calculateType travels as calculate_type in JSON.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalculateRequest(
    val amount: Double?,
    val currency: String?,
    @Json(name = "calculate_type")
    val calculateType: String?
)
