/*
 * Family member record of four optional strings defaulting to null; three use snake_case JSON
 * names, and username keeps its own.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FamilyMember(
    @Json(name = "member_type")    val memberType: String? = null,
    @Json(name = "ixmetix_id")   val ixmetixId: String? = null,
    @Json(name = "display_name")   val displayName: String? = null,
    var username: String? = null,
)
