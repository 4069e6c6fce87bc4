/*
 * Carries a card id, a card number and two optional amounts under snake_case keys, and @Keep stops
 * shrinkers from stripping or renaming it.
 */
package com.ixmetix.fast_and_shift.data.model.request

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PaymentAutoFillAddBody(
    @Json(name = "card_id") val cardId: String?,
    @Json(name = "card_number") val cardNumber: String?,
    @Json(name = "min_amount") val minAmount: Double?,
    val amount: Double?,
)
