/*
 * Prefilled card payment data: amount, bank name, card id, image and number, and a minimum amount.
 * The id is passed to SwipeInfoUi as a string.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.ixmetix.fast_and_shift.data.model.SwipeInfoUi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A null id becomes the text "null", because Kotlin's toString on a nullable Int returns that
 * string.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class AutoFillResponse(
    val id: Int?,
    val amount: Double?,
    @Json(name = "bank_name")
    val bankName: String?,
    @Json(name = "card_id")
    val cardId: Int?,
    @Json(name = "card_image")
    val cardImage: String?,
    @Json(name = "card_number")
    val cardNumber: String?,
    @Json(name = "min_amount")
    val minAmount: Int?
): SwipeInfoUi(id.toString()), Parcelable
