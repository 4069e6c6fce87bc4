/*
 * Carries the rent, cabinet and payment-method identifiers for a pay request under snake_case JSON
 * names; every field may be null.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PowerFullPayBody(
    @Json(name = "rent_id")
    val rentId: Int?,
    @Json(name = "cabinet_id")
    val cabinetId: String?,
    @Json(name = "payment_method")
    val paymentMethod: String?,
    @Json(name = "payment_method_id")
    val paymentMethodId: String?
)
