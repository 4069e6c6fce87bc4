/*
 * Carries client id, address and two-factor code for attaching an account, all nullable, under ft_
 * prefixed JSON keys.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AttachFastexAccountBody(
    @Json(name = "ft_client_id")
    val clientId: String?,
    @Json(name = "ft_address")
    val address: String?,
    @Json(name = "ft_2fa")
    val twoFactorCode: String?,
)
