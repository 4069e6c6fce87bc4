/*
 * Request body carrying schedule type, date and time as nullable strings with no defaults, mapped
 * to snake_case JSON keys by @Json.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateScheduleRequest(
    @Json(name = "schedule_type")
    val scheduleType: String?,
    @Json(name = "schedule_date")
    val scheduleDate: String?,
    @Json(name = "schedule_time")
    val scheduleTime: String?
)
