/*
 * Moshi-serialized pair of a beneficiary id, written under the JSON key ben_id, and a name.
 */
package com.ixmetix.fast_and_shift.data.model.response

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UpdateBeneficiaryRequest(
    @Json(name = "ben_id") val beneficiaryId: Int,
    val name: String
)
