/*
 * Response model with a single nullable message field, serialized through a Moshi-generated
 * adapter.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePhoneVerifyResponse(
    val message: String?
)
