/*
 * Response whose data field may hold any JSON value, or null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteCardResponse(
    val data: Any? = null,
)
