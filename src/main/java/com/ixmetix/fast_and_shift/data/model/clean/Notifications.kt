/*
 * Describes one notification as received in JSON and passed around as a Parcelable. Its id, turned
 * into a string, is handed to SwipeInfoUi. isSelected and isVisible default to false and true when
 * absent, and transfer details nest as an optional object.
 */
package com.ixmetix.fast_and_shift.data.model.clean

import android.os.Parcelable
import com.ixmetix.fast_and_shift.data.model.SwipeInfoUi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Notifications(
    val id: Int,
    val title:String?,
    val category: String?,
    val text: String?,
    @Json(name = "is_read")
    var isRead: Boolean?,
    @Json(name = "created_at")
    val createdAt:String?,
    var isSelected: Boolean? = false,
    var isVisible: Boolean? = true,
    var image:String?,
    var details: NotificationTransferDetails?
) : SwipeInfoUi(id.toString()), Parcelable
