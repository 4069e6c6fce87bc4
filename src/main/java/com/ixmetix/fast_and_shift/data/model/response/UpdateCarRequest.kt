/*
 * Moshi-serialized car update: an integer car id and two strings, under JSON keys car_id,
 * plate_number and cert_number.
 */
package com.ixmetix.fast_and_shift.data.model.response

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UpdateCarRequest(
    @Json(name = "car_id") val carId: Int,
    @Json(name = "plate_number") val plateNumber: String,
    @Json(name = "cert_number") val certNumber: String
)
