/*
 * Pairs an optional provider id with an optional map of string search parameters.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchData(
    @Json(name = "provider_id")
    val providerId: Int?,
    @Json(name = "search_params")
    val searchParams: Map<String, String>?
)
