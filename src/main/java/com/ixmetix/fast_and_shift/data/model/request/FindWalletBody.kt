package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ixmetix_id is required and non-null; phone_number may be missing or null.
 */
@JsonClass(generateAdapter = true)
data class FindWalletBody(
    @Json(name = "phone_number") val phoneNumber: String?,
    @Json(name = "ixmetix_id") val ixmeTixId: String
)
