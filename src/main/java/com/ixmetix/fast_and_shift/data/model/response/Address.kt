package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The office address of the contacts block: its text and its place on the map.
 */
@Parcelize
data class Address(
    val label: String?,
    val lat: Double?,
    val lng: Double?
) : Parcelable
