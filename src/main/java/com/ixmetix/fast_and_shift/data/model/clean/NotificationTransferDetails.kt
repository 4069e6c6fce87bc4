/*
 * Holds the transfer payload a notification carries. It is read from and written to JSON under
 * snake_case keys and can be passed between Android components as a Parcelable. Every field is
 * nullable, so a key that is absent stays null.
 */
package com.ixmetix.fast_and_shift.data.model.clean

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class NotificationTransferDetails(
    @Json(name = "transfer_request_id")
    var transferRequestId: Int?,
    @Json(name = "order_guid")
    var orderGuid: String?,
    @Json(name = "action_title")
    var actionTitle: String?,
    @Json(name = "action_link")
    var actionLink: String?,
    @Json(name = "car_id")
    var carId: String?,
    @Json(name = "plate_number")
    var carPlateNumber: String?,
    var amount: Double?,
):Parcelable
