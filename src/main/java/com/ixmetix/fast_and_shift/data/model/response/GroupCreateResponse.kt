/*
 * Nullable name and id read from a group-create JSON response.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupCreateResponse(
    val name: String?,
    val id: Int?
)
