/*
 * One benefit entry; only id is required, and every other field may be null or absent in the JSON.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Benefits(
    val id: Int,
    val type: String?,
    val title: String?,
    val description: String?,
    val discount: String?,
    @Json(name = "discount_label")
    val discountLabel: String?,
    val image: String?
)
