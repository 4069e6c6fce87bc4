/*
 * Holds a favorite's untyped search-parameter map and customer data, each defaulting to null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteDetails(
    @Json(name = "search_params") val searchParams: Map<Any?, Any?>? = null,
    val customerData: String? = null)
