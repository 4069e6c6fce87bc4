package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class representing the entire FastEx info response.
 */
@JsonClass(generateAdapter = true)
data class FastExResponse(
    val id: Long?,
    @Json(name = "ft_client_id") val ftClientId: String?,
    @Json(name = "ft_withdraw_commission") val ftWithdrawCommission: String?,
    @Json(name = "ft_address") val ftAddress: String?,
    @Json(name = "ft_deposit_commission") val ftDepositCommission: String?,
    @Json(name = "ft_withdraw_min_amount") val ftWithdrawMinAmount: Double?,
    @Json(name = "balance_info") val balanceInfo: FastExBalance?,
    val migrateOption: Boolean?
)
