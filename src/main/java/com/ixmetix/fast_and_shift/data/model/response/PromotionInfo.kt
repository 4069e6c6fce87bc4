/*
 * Holds a promotion's start date, end date and message as nullable strings; only the two dates map
 * to snake_case JSON keys.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromotionInfo(
    @Json(name = "start_date") val startDate: String?,
    @Json(name = "end_date") val endDate: String?,
    val message: String?
)
