/*
 * Holds one provider's data as read from a JSON object whose snake_case keys are mapped by @Json,
 * and implements Parcelable so it can be passed in an Intent or Bundle. Every field is nullable,
 * so a key that is absent becomes null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ProviderInfo(
    val id: Int?,
    val logo: String?,
    val name: String?,
    @Json(name = "min_amount") val minAmount: Double?,
    @Json(name = "max_amount") val maxAmount: Double?,
    @Json(name = "provider_group_title") var providerGroupTitle: String?,
    @Json(name = "schedule_allowed") var scheduleAllowed: Boolean?,
    @Json(name = "add_to_group_allowed") var addToGroupAllowed: Boolean?,
    @Json(name = "bookmark_allowed") var bookmarkAllowed: Boolean?
): Parcelable
