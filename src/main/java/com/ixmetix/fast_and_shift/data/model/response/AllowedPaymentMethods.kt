/*
 * Model of which payment options a response permits: three nullable flags and two nullable string
 * lists, read from snake_case JSON keys.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Every property is nullable, so a missing key yields null instead of a parse failure.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class AllowedPaymentMethods(
    @Json(name = "x_wallet")
    val walletX: Boolean?,
    @Json(name = "ft_wallet")
    val fastex: Boolean?,
    val balance: Boolean?,
    @Json(name = "attached_card")
    val attachedCard: List<String>?,
    @Json(name = "attached_account")
    val attachedAccount: List<String>?,
): Parcelable
