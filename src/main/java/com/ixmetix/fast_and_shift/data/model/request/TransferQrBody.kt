/*
 * Same shape as TransferPayBody, except that amount is a required non-null Double with no default.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransferQrBody(
    val amount: Double,
    @Json(name = "payment_method") val paymentMethod: String?,
    @Json(name = "payment_method_id") val paymentMethodId: String? = null,
)
