/*
 * Carries a nullable QR data string under the JSON key qr_data, and @JsonClass asks Moshi for an
 * adapter.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PowerFullCreateOrderBody(
    @Json(name="qr_data")
    val qrData: String?
)
