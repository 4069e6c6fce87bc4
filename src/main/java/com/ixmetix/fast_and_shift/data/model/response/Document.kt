/*
 * Immutable record of a document's number and type, both optional, mapped to the JSON keys
 * doc_number and doc_type.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Document(
    @Json(name = "doc_number") val docNumber: String?,
    @Json(name = "doc_type") val docType: String?
)
