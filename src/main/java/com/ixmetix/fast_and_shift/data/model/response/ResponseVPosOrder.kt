/*
 * Holds a nullable status, VPosOrder and message; it is parcelable for Android and read by a
 * generated Moshi adapter.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ResponseVPosOrder(
    val status: String?,
    val order: VPosOrder?,
    val message: String?
) : Parcelable
