/*
 * Request body pairing a provider id with a check log id, both required non-null integers.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddGroupBody(
    @Json(name = "provider_id") val providerId: Int,
    @Json(name = "check_log_id") val checkLogId: Int
)
