package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Result of paying a group.
 * Each list holds items with an id and an optional message.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class GroupPayResponse(
  val failed: List<GroupPayItem>?,
  val paid: List<GroupPayItem>?,
  val pending: List<GroupPayItem>?,
  @Json(name = "provider_attempted") val providerAttempted: Boolean?,
) : Parcelable
