/*
 * JSON payload mapped by a generated Moshi adapter to snake_case keys; only folder_id may be null.
 */
package com.ixmetix.fast_and_shift.presentation.screen.login.identification

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class IdentifyRequest(
    @Json(name = "analyse_id") val analyseId: String,
    @Json(name = "folder_id") val folderId: String?,
    @Json(name = "doc_number") val docNumber: String,
)
