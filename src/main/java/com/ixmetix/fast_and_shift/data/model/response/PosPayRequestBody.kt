/*
 * Data class for a point-of-sale payment request that can be parcelled on Android and mapped to
 * snake_case JSON keys by Moshi; every property is nullable and defaults to null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The amount travels as a string, and only discountId is numeric.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PosPayRequestBody(
    @field:Json(name = "order_number") val orderNumber: String? = null,
    @field:Json(name = "payment_method") val paymentMethod: String? = null,
    @field:Json(name = "payment_method_id") val paymentMethodId: String? = null,
    @field:Json(name = "discount_id") val discountId: Int? = null,
    @field:Json(name = "point_of_sale_guid") val pointOfSaleGuid: String? = null,
    val amount: String? = null
) : Parcelable
