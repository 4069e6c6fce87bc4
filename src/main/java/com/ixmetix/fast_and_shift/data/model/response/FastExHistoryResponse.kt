/*
 * Holds one page of transaction history; only transactions is required, and the four nullable
 * paging fields map to snake_case JSON keys.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FastExHistoryResponse(
    val transactions: List<FastexTransaction>,
    @Json(name = "total_pages") val totalPages: Int?,
    @Json(name = "current_page") val currentPage: Int?,
    @Json(name = "next_page") val nextPage: Int?,
    @Json(name = "per_page") val perPage: Int?
)
