/*
 * Holds an error with nullable amount, payment method and card id fields, where @Json maps the
 * latter two to snake_case keys.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TransferPayError(
    val amount: String?,
    @Json(name = "payment_method") val paymentMethod: String?,
    @Json(name = "payment_card_id") val paymentCardId: Int?
) : BaseError()
