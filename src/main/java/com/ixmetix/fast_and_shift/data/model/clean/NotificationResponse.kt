/*
 * Holds one page of notifications with its paging numbers; the list is required, while each paging
 * field may be null or absent.
 */
package com.ixmetix.fast_and_shift.data.model.clean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationResponse(
    val notifications: List<Notifications>,
    @Json(name = "total_pages") val totalPages: Int?,
    @Json(name = "current_page") val currentPage: Int?,
    @Json(name = "next_page") val nextPage: Int?,
    @Json(name = "per_page") val perPage: Int?,
)
