/*
 * Seven optional values read from JSON: four booleans under snake_case keys and three strings,
 * each null when its key is absent or null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UpdateData(
    @Json(name = "force_update") val forceUpdate: Boolean?,
    @Json(name = "soft_update") val softUpdate: Boolean?,
    @Json(name = "let_it_snow") val letItSnow: Boolean?,
    @Json(name = "loyalty_enabled") val loyaltyEnabled: Boolean?,
    val message: String?,
    val url: String?,
    val title: String?
)
