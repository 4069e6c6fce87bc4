/*
 * Holds an integer id and two optional amounts, with minAmount read and written under the
 * min_amount key.
 */
package com.ixmetix.fast_and_shift.data.model.request

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PaymentAutoFillUpdateBody(
    val id: Int?,
    @Json(name = "min_amount") val minAmount: Double?,
    val amount: Double?,
)
