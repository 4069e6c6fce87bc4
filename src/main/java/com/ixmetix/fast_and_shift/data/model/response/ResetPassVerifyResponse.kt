/*
 * Carries one nullable token, with a Moshi JSON adapter generated at build time.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPassVerifyResponse(
    val token: String?
)
