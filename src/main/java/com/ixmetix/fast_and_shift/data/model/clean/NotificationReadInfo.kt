/*
 * Holds an unread flag and a count read from the JSON keys has_unread and count, both optional.
 */
package com.ixmetix.fast_and_shift.data.model.clean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationReadInfo(
    @Json(name = "has_unread") val hasUnread: Boolean?,
    @Json(name = "count") val count: Int?
)
