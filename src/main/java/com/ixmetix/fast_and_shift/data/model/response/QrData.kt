/*
 * Holds a QR payload read by Moshi, mapping snake_case JSON keys onto camelCase properties; every
 * field is nullable, and Parcelize lets it be passed between Android components.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class QrData(
    val amount: Double?,
    @Json(name = "beneficiary_ixmetix_id")
    val beneficiaryIxmetixId: String?,
    @Json(name = "beneficiary_name")
    val beneficiaryName: String?,
    @Json(name = "created_at")
    val createdAt: String?,
    val details: NoteDetails?,
    val guid: String?
) : Parcelable
