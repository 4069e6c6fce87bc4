package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key "ixmetix_id" maps onto the ixmetixId property.
 */
@JsonClass(generateAdapter = true)
data class MyReferral(
    val name: String?,
    @Json(name = "ixmetix_id")
    val ixmetixId: String?
)
