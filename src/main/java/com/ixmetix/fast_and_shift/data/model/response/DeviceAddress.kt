/*
 * Holds one decoded device location: latitude and longitude are required doubles, while
 * addressType and id may be absent or null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceAddress(@Json(name = "addressType") val addressType: Int?,
                         @Json(name = "id") val id: Int?,
                         @Json(name = "latitude") val latitude: Double,
                         @Json(name = "longitude") val longitude: Double)
