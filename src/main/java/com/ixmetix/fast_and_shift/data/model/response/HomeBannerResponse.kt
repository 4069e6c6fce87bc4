/*
 * Describes one banner entry parsed from JSON: its image sources and target url, plus flags for
 * identified-only display and for opening in an external browser. It is Parcelable so it can be
 * passed between components.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class HomeBannerResponse(
    val id: String?,
    val image: String?,
    val url: String?,
    @Json(name = "only_identified")
    val onlyIdentified: Boolean?,
    @Json(name = "big_mode_image")
    val bigModeImage: String?,
    @Json(name = "is_external_browser_required")
    val isExternalBrowserRequired: Boolean?

) : Parcelable
