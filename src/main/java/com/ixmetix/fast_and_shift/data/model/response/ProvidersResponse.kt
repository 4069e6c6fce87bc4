/*
 * Groups three optional Service entries, pay, transfer and neutral, decoded from JSON and passable
 * between Android components as a Parcelable.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ProvidersResponse(
    val pay: Service?,
    val transfer: Service?,
    val neutral: Service?,
) : Parcelable
