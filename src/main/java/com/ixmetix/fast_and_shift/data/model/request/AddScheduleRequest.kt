/*
 * Holds the fields for adding a schedule: provider and check-log ids plus type, date and time, all
 * nullable, each under a snake_case JSON key.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddScheduleRequest(
    @field:Json(name = "provider_id") val providerId: Int?,
    @field:Json(name = "check_log_id") var checkLogId: Int?,
    @field:Json(name = "schedule_type") var scheduleType: String?,
    @field:Json(name = "schedule_date") var scheduleDate: String?,
    @field:Json(name = "schedule_time") var scheduleTime: String?,
)
