/*
 * Parcelable wrapper for filter options; filterOptions defaults to null when the JSON omits
 * "filter_options".
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GroupDataFilters(
    @Json(name = "filter_options")
    val filterOptions: List<ServiceMain>? = null
) : Parcelable
