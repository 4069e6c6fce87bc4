/*
 * Holds one search choice: a label, a list of input items, a group id and an info message, all
 * nullable.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchOption(
    val label: String?,
    val inputs: List<SearchItem>?,
    @Json(name = "group_id")
    val groupId: String?,
    @Json(name = "info_message")
    val infoMessage: String?
)
