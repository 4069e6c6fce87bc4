/*
 * Carries a single required username with no JSON key rename.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePhoneRequest(
    val username: String,
)
