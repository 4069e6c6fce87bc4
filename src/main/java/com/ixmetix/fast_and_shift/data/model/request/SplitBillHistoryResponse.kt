/*
 * Holds one page of split-bill history entries together with an optional total amount, read from
 * JSON.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SplitBillHistoryResponse(
    val history: List<SplitBillSponsorsResponse>,
    @Json(name = "total_amount") val totalAmount: Double?
)
