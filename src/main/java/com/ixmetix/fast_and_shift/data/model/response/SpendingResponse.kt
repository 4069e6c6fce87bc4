package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpendingResponse(
    val totals: Double?,
    @Json(name = "transactions") val spendingGroups: List<SpendingGroup>
)
