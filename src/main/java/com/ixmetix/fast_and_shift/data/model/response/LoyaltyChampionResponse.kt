/*
 * Holds loyalty amounts, a progress percentage, an expiration date string and nested
 * PromotionInfo, all read from snake_case JSON keys. Every property is nullable, so an absent key
 * reads as null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyChampionResponse(
    @Json(name = "max_amount_info") val maxAmountInfo: Double?,
    @Json(name = "user_amount_info") val userAmountInfo: Double?,
    @Json(name = "progress_percent") val progressPercent: Double?,
    @Json(name = "expiration_date") val expirationDate: String?,
    @Json(name = "promotion_info") val promotionInfo: PromotionInfo?
)
