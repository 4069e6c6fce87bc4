/*
 * Holds a wallet's balance, token, address, guid and migration flag from JSON, with balance
 * defaulting to 0.0 when the constructor is called without it.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletXResponse(
  val balance: Double? = 0.0,
  val token: String?,
  @field:Json(name = "wallet_address")
  val walletAddress: String?,
  @field:Json(name = "wallet_guid")
  val walletGuid: String?,
  @field:Json(name = "migrate_option")
  val migrateOption: Boolean?
)
