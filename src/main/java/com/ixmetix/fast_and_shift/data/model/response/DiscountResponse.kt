/*
 * Discount result as returned by the server; every field is nullable, so any subset of the five
 * JSON keys can be present.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountResponse(
        val amount: String?,
        @field:Json(name = "origin_amount") val originAmount: String?,
        @field:Json(name = "discount_amount") val discountAmount: String?,
        @field:Json(name = "discount_id") val discountId: Int?,
        val type: String?
)
