/*
 * Parcelable user details with three optional strings; the passportOrId property maps to the JSON
 * name passport_or_id.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
public data class ExpressLoanUserData(
    val name: String?,
    @Json(name="passport_or_id")
    val passportOrId: String?,
    val email: String?,
): Parcelable
