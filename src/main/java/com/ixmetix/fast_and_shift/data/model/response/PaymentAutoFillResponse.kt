/*
 * Holds one autofill entry read from JSON; every field is nullable so absent keys become null, and
 * @Json maps the snake_case keys to properties.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentAutoFillResponse(
  val id: Int?,
  val amount: Int?,
  @Json(name = "bank_name") val bankName: String?,
  @Json(name = "card_id") val cardId: Int?,
  @Json(name = "card_image") val cardImage: String?,
  @Json(name = "card_number") val cardNumber: String?,
  @Json(name = "min_amount") val minAmount: Int?,
)
