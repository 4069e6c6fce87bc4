/*
 * Carries optional minimum and maximum amounts, mapped from the JSON keys min_amount and
 * max_amount.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Wallet(
  @Json(name = "min_amount")
  val minAmount: Double?,
  @Json(name = "max_amount")
  val maxAmount: Double?,
)
