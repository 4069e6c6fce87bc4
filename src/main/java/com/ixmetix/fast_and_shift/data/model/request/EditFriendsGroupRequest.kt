/*
 * Holds a group id, a name and a list of beneficiary strings; in JSON the id uses the group_id
 * key.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditFriendsGroupRequest(
    @Json(name = "group_id")
    val groupId: Long,
    val name: String,
    val beneficiaries: List<String>
)
