/*
 * Holds one fine-points record read from JSON, and passes its id as text to SwipeInfoUi, so a null
 * id becomes the string "null".
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.ixmetix.fast_and_shift.data.model.SwipeInfoUi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FinePointsResponse(

    val id: Int?,
    val ssn: String?,
    val points: String?,
    @Json(name = "user_id")
    val userId: Int?,
    @Json(name = "license_valid")
    val licenseValid: Boolean
) : SwipeInfoUi(
    "$id"
)
