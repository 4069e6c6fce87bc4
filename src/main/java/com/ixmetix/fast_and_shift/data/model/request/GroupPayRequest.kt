/*
 * Moshi model for the JSON keys group_providers, payment_method and payment_method_id, where only
 * the provider list is non-nullable.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupPayRequest(
    @Json(name = "group_providers")
    val groupProviders: List<GroupPayService>,
    @Json(name = "payment_method")
    val paymentMethod: String?,
    @Json(name = "payment_method_id")
    val paymentMethodId: String?,
)
