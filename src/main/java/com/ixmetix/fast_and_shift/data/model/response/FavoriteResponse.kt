package com.ixmetix.fast_and_shift.data.model.response

import com.ixmetix.fast_and_shift.data.model.SwipeInfoUi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a favorite item response from the API.
 */
@JsonClass(generateAdapter = true)
data class FavoriteResponse(
    val code: String? = null,
    var name: String?,
    val details: FavoriteDetails? = null,
    val id: Int,
    @Json(name = "provider_id") var providerId: Int?,
    @Json(name = "check_log_id") val checkLogId: Int? = null,
    @Json(name = "is_scheduled") val isScheduled: Boolean? = null,
    @Json(name = "schedule_id") val scheduleId: Int? = null,
    var logo: String? = null,
    var isChecked: Boolean? = false,
) : SwipeInfoUi(id.toString())
