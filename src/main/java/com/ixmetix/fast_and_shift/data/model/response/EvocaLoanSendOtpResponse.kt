/*
 * Holds the order number returned by the OTP send call, read from order_number.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvocaLoanSendOtpResponse(
    @Json(name = "order_number")
    val orderNumber: String?
)
