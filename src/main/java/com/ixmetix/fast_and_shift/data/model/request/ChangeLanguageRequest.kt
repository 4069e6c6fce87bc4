/*
 * Carries the language code to send, under the JSON key lng_code.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangeLanguageRequest(
    @Json(name = "lng_code")
    val language: String,
)
