/*
 * Wraps a status string and a list of ProfileImageData entries, both nullable.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileImageResponse(
    val status: String?,
    val data: List<ProfileImageData>?
)
