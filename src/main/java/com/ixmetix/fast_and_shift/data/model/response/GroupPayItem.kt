/*
 * Pairs a required numeric id with an optional message, parsed from JSON and Parcelable.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GroupPayItem(
    val id: Int,
    val message: String?
) : Parcelable
