/*
 * Holds one split-bill sponsor entry with all four fields nullable, and @Json maps the amounts to
 * snake_case JSON keys.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SplitBillSponsorsResponse(
    val name: String?,
    val username: String?,

    @Json(name = "amount_requested")
    val amountRequested: Double?,

    @Json(name = "amount_approved")
    val amountApproved: Double?
)
