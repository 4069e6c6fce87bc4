/*
 * Carries remote configuration read from JSON: OTP timeouts, transfer and amount settings, feature
 * switches, top-up data and localized legal texts. Every property is nullable, so an absent key
 * yields null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ConfigResponse(
    @Json(name = "register_otp_timeout") val registerOtpTimeOut: Int?,
    @Json(name = "password_reset_otp_timeout") val passwordResetOtpTimeOut: Int?,
    @Json(name = "change_username_otp_timeout") val changeUsernameOtpTimeOut: Int?,
    @Json(name = "transfer_request") val transferRequest: TransferRequest?,
    @Json(name ="suggested_amounts") val suggestedAmounts: SuggestedAmounts?,
    @Json(name = "global_credit_enabled") val globalCreditEnabled: Boolean?,
    @Json(name = "evoca_credit_enabled") val evocaCreditEnabled: Boolean?,
    @Json(name = "promo_enabled") val promoEnabled: Boolean?,
    @Json(name = "cashout_enabled") val cashoutEnabled: Boolean?,
    val topup: Topup?,
    val terms: List<LocalizedText>?,
    @Json(name = "privacy_policy") val privacyPolicy: List<LocalizedText>?,
)
