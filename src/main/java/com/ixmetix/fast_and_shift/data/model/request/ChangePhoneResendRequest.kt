/*
 * Request body carrying a token and a username, both required strings.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePhoneResendRequest(
    val token: String,
    val username: String
)
