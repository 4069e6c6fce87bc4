/*
 * Holds one FAQ entry, and every field may be null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FaqResponse(
    val id: Int?,
    val question: String?,
    val answer: String?
)
