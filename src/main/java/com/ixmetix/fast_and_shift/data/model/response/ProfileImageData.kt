/*
 * Holds one image entry: a thumbnail, a label and a file name read from file_name.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileImageData(
    val thumbnail: String?,
    @Json(name = "file_name") val fileName: String?,
    val label: String?
)
