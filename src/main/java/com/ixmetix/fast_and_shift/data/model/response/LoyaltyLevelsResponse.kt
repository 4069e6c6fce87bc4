/*
 * Groups the legend, champion and rising_star LoyaltyLevel entries, each of which may be null.
 * @Parcelize can parcel the group because LoyaltyLevel is Parcelable too.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LoyaltyLevelsResponse(
    val legend: LoyaltyLevel?,
    val champion: LoyaltyLevel?,
    @Json(name = "rising_star") val risingStar: LoyaltyLevel?
) : Parcelable
