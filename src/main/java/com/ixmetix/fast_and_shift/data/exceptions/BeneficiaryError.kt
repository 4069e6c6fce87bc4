/*
 * Beneficiary error body with type, number and name strings; data-class equality ignores the
 * inherited BaseError properties.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class BeneficiaryError(
    val type: String?,
    val number: String?,
    val name: String?,
) : BaseError()
