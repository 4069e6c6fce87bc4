/*
 * Holds one nullable integer id, serialized under the key id.
 */
package com.ixmetix.fast_and_shift.data.model.request

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PaymentAutoFillDeleteBody(
    val id: Int?,
)
