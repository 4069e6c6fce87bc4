/*
 * Request body with three required strings: code, token and username.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePhoneVerifyRequest(
    val code: String,
    val token: String,
    val username: String
)
