package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * One spending category of the spending summary, with its total, chart colour, type and the
 * sub-groups it is made of.
 */
@Parcelize
data class SpendingGroup(
    val name: String?,
    @Json(name = "total_amount") val totalAmount: Double?,
    @Json(name = "group_color") val groupColor: String?,
    val type: String? = null,
    @Json(name = "sub_groups") val subGroups: List<SpendingSubGroup>? = null
) : Parcelable
