/*
 * Holds three nullable strings: status, message and a redirect URL read from the redirect_url key.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransferPayResponse(
    val status: String?,
    val message: String?,
    @field:Json(name = "redirect_url")
    val redirectUrl: String?
)
