/*
 * Lists the transaction subtypes. Moshi matches a JSON subtype string to a constant by its exact
 * name, so each spelling must match the incoming value.
 */
package com.ixmetix.fast_and_shift.data.model.response

enum class TransactionSubType {
    ProviderPay, WalletRequestPay, WalletRequestTopup, AttachedCardTopup,
    OtherCardTopup, QrRequestTopup, QrRequestPay, Wallet2walletTopup,
    PointOfSalePay, AttachedAccountTopup, ManualTopup, TipTopup,
    AttachedAccountReplanish, CreditTopup, PartnerWalletReplenish, PowerFullPay
}
