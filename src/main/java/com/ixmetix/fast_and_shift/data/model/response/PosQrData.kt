/*
 * Parcelable, JSON-mapped holder of a point of sale, merchant, order and warning text, where every
 * property is nullable and has no default.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PosQrData(
    @field:Json(name = "point_of_sale") val pointOfSale: PointSale?,
    val merchant: Merchant?,
    val order: Order?,
    val warning: String?
) : Parcelable
