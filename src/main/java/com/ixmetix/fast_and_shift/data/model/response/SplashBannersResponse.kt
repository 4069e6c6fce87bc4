package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonClass

/**
 * [SplashBannersResponse] represents the response of the splash banners from the API.
 *
 * @property id an optional [Int] representing the banner's identifier.
 * @property image an optional [String] representing the URL for the banner's image.
 */
@JsonClass(generateAdapter = true)
data class SplashBannersResponse (
    val id: Int?,
    val image: String?,
    val title: String?,
    val description: String?,
    val url: String?,
)
