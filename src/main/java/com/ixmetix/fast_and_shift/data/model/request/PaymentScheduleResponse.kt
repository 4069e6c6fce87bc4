/*
 * Holds a payment schedule record as it is read from or written to JSON. Every property is
 * nullable and defaults to null, and @Json maps each snake_case key to its camelCase property, for
 * example scheduled_time to scheduleTime. PaymentScheduleResponseJsonAdapter reads and writes this
 * type.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentScheduleResponse(
    val id: Int? = null,
    
    @Json(name="user_id")
    var userId: Int? = null,

    @Json(name="provider_id")
    var providerId: Int? = null,

    @Json(name="bookmark_id")
    var bookmarkId: Int? = null,

    @Json(name="check_log_id")
    var checkLogId: Int? = null,

    var code: String? = null,

    @Json(name="schedule_type")
    var scheduleType: String? = null,

    @Json(name="scheduled_regular_date")
    var scheduledRegularDate: String? = null,

    @Json(name="scheduled_once_planed_date")
    var scheduledOncePlanedDate: String? = null,

    @Json(name="scheduled_time")
    var scheduleTime: String? = null
)
