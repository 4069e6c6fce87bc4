/*
 * Holds an order's amounts, notes, number and discount as nullable values, read from snake_case
 * JSON keys and passable between Android components as a Parcelable.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Order(
    val amount: String?,

    @field:Json(name = "origin_amount")
    val originAmount: String?,

    val notes: String?,

    @field:Json(name = "order_number")
    val orderNumber: String?,

    val discount: Discount?

) : Parcelable
