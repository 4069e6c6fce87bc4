/*
 * Loan request model with three nullable fields; it is Parcelable, and Moshi maps two of its
 * fields to snake_case JSON keys.
 */
package com.ixmetix.fast_and_shift.data.model.request

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CreateExpressLoan(
    val amount: Double?,
    @Json(name = "debate_solution")
    val debateSolution: String?,
    @Json(name = "notification_method")
    val notificationMethod: String?
) : Parcelable
