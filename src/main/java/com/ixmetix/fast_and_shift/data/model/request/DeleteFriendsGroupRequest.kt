/*
 * Carries one required Long id, which is sent under the JSON key group_id.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteFriendsGroupRequest(
    @Json(name = "group_id")
    val groupId: Long
)
