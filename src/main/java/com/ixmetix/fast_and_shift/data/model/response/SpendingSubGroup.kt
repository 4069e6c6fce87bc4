package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * [SpendingSubGroup] is a data class that represents a sub group containing various attributes of a
 * spending item.
 *
 * @property groupId The group ID.
 * @property name The group name.
 * @property price A [Double] representing the price.
 * @property logo A [String] representing the logo or an icon.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class SpendingSubGroup(
    @Json(name = "sub_group_id") val groupId: String?,
    val name: String?,
    val price: Double?,
    val logo: String?
) : Parcelable
