package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json

/**
 * Body of car/add: the plate and the registration certificate of the car to add.
 */
data class AddCarRequest(
    @Json(name = "plate_number") val plateNumber: String,
    @Json(name = "cert_number") val certNumber: String
)
