/*
 * Holds the decoded packages payload: an optional current membership read from key
 * current_membership and an optional membership list.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PowerfullPackagesResponse(
    @Json(name = "current_membership")
    val currentMembership: CurrentMembership?,
    val memberships: List<Membership>?
)
