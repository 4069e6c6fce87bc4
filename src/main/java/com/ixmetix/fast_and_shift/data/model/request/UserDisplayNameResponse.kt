/*
 * Holds the nullable display name read from the JSON key display_name.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDisplayNameResponse(
    @Json(name = "display_name") val displayName: String?
)
