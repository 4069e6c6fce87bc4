/*
 * Request body holding a payment method and an optional payment method id, which can travel in a
 * Parcel and is serialized by a generated Moshi adapter.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class RequestVPosRequestBody(
  @Json(name = "payment_method")
  val paymentMethod: String?,
  @Json(name = "payment_method_id")
  val paymentMethodId: String? = null
) : Parcelable
