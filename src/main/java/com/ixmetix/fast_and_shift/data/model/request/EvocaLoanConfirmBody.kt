package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only preferredDay and orderNumber have defaults, so only their absence changes how the object is
 * built.
 */
@JsonClass(generateAdapter = true)
data class EvocaLoanConfirmBody(
    val amount: Double?,
    val percent: Double?,
    val month: Int?,
    @Json(name = "preferred_day")
    val preferredDay: Int? = null,
    @Json(name = "order_number")
    val orderNumber: String? = null
)
