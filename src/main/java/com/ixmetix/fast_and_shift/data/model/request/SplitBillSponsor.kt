/*
 * Holds one sponsor's share of a split bill; amount and hasError are mutable, and username is also
 * passed to the SwipeInfoUi superclass constructor.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.ixmetix.fast_and_shift.data.model.SwipeInfoUi
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SplitBillSponsor(
    var amount: Double?,
    val username: String,
    val numberForUI: String? = null,
    val displayName: String? = null,
    var hasError: Boolean? = false
): SwipeInfoUi(username)
