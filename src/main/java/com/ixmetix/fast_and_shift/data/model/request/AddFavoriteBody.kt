/*
 * Request body naming a provider, transaction, name and check log; an omitted transactionId
 * defaults to -1 and checkLogId to null.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddFavoriteBody(
    @Json(name = "provider_id") val providerId: Int?,
    @Json(name = "transaction_id") val transactionId: Int? = -1,
    @Json(name = "name") val name: String?,
    @Json(name = "check_log_id") val checkLogId: Int? = null
)
