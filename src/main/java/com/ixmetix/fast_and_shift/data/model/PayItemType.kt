/*
 * Models the selectable payment sources as a closed set of singletons. Each one reads its wire
 * string and numeric id from the matching PayItemTypeEnum entry, so the mapping lives in one
 * place. Callers can switch over the subtypes exhaustively and ask any of them for its currency.
 */
package com.ixmetix.fast_and_shift.data.model

import app.constants.Currency

sealed class PayItemType {
    abstract val paymentMethod: String
    abstract val paymentMethodId: Int

    data object FastEx : PayItemType() {
        override val paymentMethod: String
            get() = PayItemTypeEnum.FAST_EX.type

        override val paymentMethodId: Int
            get() = PayItemTypeEnum.FAST_EX.id
    }

    data object Balance : PayItemType() {
        override val paymentMethod: String
            get() = PayItemTypeEnum.MY_BALANCE.type

        override val paymentMethodId: Int
            get() = PayItemTypeEnum.MY_BALANCE.id
    }

    data object Card : PayItemType() {
        override val paymentMethod: String
            get() = PayItemTypeEnum.CARD.type

        override val paymentMethodId: Int
            get() = PayItemTypeEnum.CARD.id
    }

    data object BankAccount : PayItemType() {
        override val paymentMethod: String
            get() = PayItemTypeEnum.ACCOUNT.type

        override val paymentMethodId: Int
            get() = PayItemTypeEnum.ACCOUNT.id
    }

    data object WalletX : PayItemType() {
        override val paymentMethod: String
            get() = PayItemTypeEnum.WALLET_X.type

        override val paymentMethodId: Int
            get() = PayItemTypeEnum.WALLET_X.id
    }

    /**
     * Only WalletX uses Currency.AmdC; the other four sources, and any subtype added later, fall
     * through to Currency.Amd.
     */
    fun currency(): Currency {
        return if (this == WalletX)
            Currency.AmdC
        else
            Currency.Amd
    }
}
