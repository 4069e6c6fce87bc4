/*
 * Holds one transaction decoded from JSON by Moshi. Every property is nullable and has no default,
 * so a missing key leaves its property null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FastexTransaction(
    val volume: Double?,
    val created: String?,
    val type: String?,
    @Json(name = "type_label") val typeLabel: String?,
    val asset: String?,
    @Json(name = "system_commission") val systemCommission: Double?
)
