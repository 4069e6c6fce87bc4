/*
 * Moshi adapter that reads subtype strings case-insensitively into TransactionSubType values and
 * writes them back as lowercased names. Once added to a Moshi builder, it handles every
 * TransactionSubType field that is read or written.
 */
package com.ixmetix.fast_and_shift.data.model.adapter

import timber.log.Timber

import com.ixmetix.fast_and_shift.data.model.response.TransactionSubType
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import java.util.Locale

class TransactionSubTypeAdapter {
    @FromJson
    fun fromJson(status: String?): TransactionSubType? {
        // The input and each literal are lowercased without regard to locale, so "Provider_Pay"
        // becomes "provider_pay" and matches ProviderPay. A null status matches no branch and
        // reaches else.
        val result = when (status?.lowercase()) {
            // Several subtypes accept more than one spelling. This one and attached_account_topup
            // both give AttachedAccountTopup, and the same holds for the wallet request,
            // wallet-to-wallet and attached card topups.
            Locale.ROOT.let { lowercase ->
                "x_wallet_attached_account_topup".lowercase(lowercase)
            } -> {
                TransactionSubType.AttachedAccountTopup
            }

            "attached_account_topup".lowercase() -> TransactionSubType.AttachedAccountTopup
            "other_card_topup".lowercase() -> TransactionSubType.OtherCardTopup
            "attached_card_topup".lowercase() -> TransactionSubType.AttachedCardTopup
            "qr_request_pay".lowercase() -> TransactionSubType.QrRequestPay
            "partner_wallet_replenish".lowercase() -> TransactionSubType.PartnerWalletReplenish
            "provider_pay".lowercase() -> TransactionSubType.ProviderPay
            "x_wallet_balance_topup".lowercase() -> TransactionSubType.WalletRequestTopup
            "wallet_request_topup".lowercase() -> TransactionSubType.WalletRequestTopup
            "credit_topup".lowercase() -> TransactionSubType.CreditTopup
            "qr_request_topup".lowercase() -> TransactionSubType.QrRequestTopup
            "manual_topup".lowercase() -> TransactionSubType.ManualTopup
            "powerfull_pay".lowercase() -> TransactionSubType.PowerFullPay
            "tip_topup".lowercase() -> TransactionSubType.TipTopup
            "wallet2wallet_topup".lowercase(), "wallet2_x_wallet_topup".lowercase() -> TransactionSubType.Wallet2walletTopup
            "x_wallet_attached_card_topup".lowercase() -> TransactionSubType.AttachedCardTopup
            "attached_account_replenish".lowercase() -> TransactionSubType.AttachedAccountReplanish
            "wallet_request_pay".lowercase() -> TransactionSubType.WalletRequestPay
            "point_of_sale_pay".lowercase() -> TransactionSubType.PointOfSalePay
            else -> {
                // Unknown or null values are logged and decoded as null instead of throwing an
                // exception.
                Timber.e("Unknown status: $status")
                null
            }
        }
        return result
    }

    @ToJson
    fun toJson(status: TransactionSubType): String {
        // The output depends only on the subtype's name, so every alias that decodes to one
        // subtype encodes back to a single string.
        return status.name.lowercase(Locale.ROOT)
    }
}
