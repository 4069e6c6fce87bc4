/*
 * Holds a payment reply with a status and a transaction id, both nullable, parcelable and read
 * from snake-case JSON.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PowerFullPayResponse(
    val status: String?,
    @field:Json(name = "transaction_id") val transactionId: String?
) : Parcelable
