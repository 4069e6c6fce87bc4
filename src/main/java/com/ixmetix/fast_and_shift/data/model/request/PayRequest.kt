/*
 * Describes a payment request body: four optional strings under snake_case JSON keys, plus a
 * free-form params map sent under its own name.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayRequest(
    @Json(name = "provider_id") val providerId: String?,
    @Json(name = "check_log_id") val checkLogId: String?,
    @Json(name = "payment_method") val paymentMethod: String?,
    @Json(name = "payment_method_id") val paymentMethodId: String?,
    val params: Map<String, Any>?
)
