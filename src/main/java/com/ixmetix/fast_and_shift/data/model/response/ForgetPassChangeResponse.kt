package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonClass

/**
 * token is nullable, so a response without it still parses.
 */
@JsonClass(generateAdapter = true)
data class ForgetPassChangeResponse(val token: String?)
