/*
 * Describes an image record with an optional id, an isMain flag and a URL, decoded from JSON.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PwfImage(
    val id: Int?,
    val isMain: Boolean?,
    val url: String?,
)
