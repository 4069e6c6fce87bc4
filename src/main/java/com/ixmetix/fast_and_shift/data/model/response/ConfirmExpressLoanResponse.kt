/*
 * Holds the optional message returned on express loan confirmation.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfirmExpressLoanResponse(
    val message: String?,
)
