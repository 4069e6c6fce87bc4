/*
 * One service entry: nullable id defaulting to 0, params defaulting to empty.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupPayService(
    var id: Long? = 0L,
    var params: Map<String, String> = mapOf(),
)
