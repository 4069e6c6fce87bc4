/*
 * Holds the nullable redirect URL read from the JSON key "redirect_url".
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GlobalCreditResponse(
    @Json(name = "redirect_url")
    val redirectUrl: String?
)
