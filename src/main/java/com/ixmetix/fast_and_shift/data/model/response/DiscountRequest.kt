/*
 * Request body pairing an optional integer amount with an optional point-of-sale identifier
 * string.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountRequest(
        val amount: Int?,
        @field:Json(name = "point_of_sale_id") val pointOfSaleId: String?
)
