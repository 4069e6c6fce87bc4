/*
 * Moshi serialises this wallet request body with "user_guid" as the JSON key for userGuid.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestFSWalletBody(
    @Json(name = "user_guid") val userGuid: String?,
    val amount: Int,
    val notes: String
)
