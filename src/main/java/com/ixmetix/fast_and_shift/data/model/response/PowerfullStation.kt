package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonClass

/**
 * Every field is nullable, so any missing key decodes to null.
 */
@JsonClass(generateAdapter = true)
data class PowerfullStation(
    val id: String?,
    val address: DeviceAddress?,
    val status: Boolean?
)
