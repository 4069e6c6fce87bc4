/*
 * Request body for a transfer payment, where amount and paymentMethodId default to null and the
 * keys are snake_case.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransferPayBody(
    val amount: Double? = null,
    @Json(name = "payment_method") val paymentMethod: String?,
    @Json(name = "payment_method_id") val paymentMethodId: String? = null,
)
