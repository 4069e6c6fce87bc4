/*
 * Holds a beneficiary's name, type and number as three required, non-null strings for Moshi
 * serialization.
 */
package com.ixmetix.fast_and_shift.data.model.response

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AddBeneficiaryRequest(
    val name: String,
    val type: String,
    val number: String
)
