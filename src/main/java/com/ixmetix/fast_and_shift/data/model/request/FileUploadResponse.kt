/*
 * Holds the url and path returned for an uploaded file; both may be null.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FileUploadResponse(
    val url: String?,
    val path: String?
)
