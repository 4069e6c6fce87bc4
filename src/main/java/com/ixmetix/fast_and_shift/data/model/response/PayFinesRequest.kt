/*
 * Request body for paying car fines by their ids with a payment method; payment_method_id may be
 * left out and then defaults to null when parsed.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class PayFinesRequest(
    @Json(name = "car_fines_ids")
    val ids: List<Int?>,
    @Json(name = "payment_method")
    val paymentMethod: String?,
    @Json(name = "payment_method_id")
    val paymentMethodId: String? = null,
) : Parcelable
