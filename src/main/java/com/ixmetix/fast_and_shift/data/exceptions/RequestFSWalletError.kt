package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * JSON uses snake_case keys that map onto the camelCase properties; both are nullable, so missing
 * keys give null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class RequestFSWalletError(
        @Json(name = "phone_number") val phoneNumber: String?,
        @Json(name = "ixmetix_id") val ixmeTixID: String?
) : BaseError()
