/*
 * Parcelable loyalty level decoded from JSON. Counts and amounts are kept as nullable strings, and
 * only progress_percent is a nullable Double. @Parcelize generates the code that writes it to and
 * reads it from a Parcel.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LoyaltyLevel(
    val type: String?,
    @Json(name = "max_count") val maxCount: String?,
    @Json(name = "max_amount_info") val maxAmountInfo: String?,
    @Json(name = "user_count") val userCount: String?,
    @Json(name = "user_amount_info") val userAmountInfo: String?,
    @Json(name = "progress_percent") val progressPercent: Double?
) : Parcelable
