/*
 * Holds a nullable amount and an order number that defaults to null; in JSON the order number uses
 * the order_number key.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvocaLoanCreateBody(
    val amount: Double?,
    @Json(name = "order_number")
    val orderNumber: String? = null
)
