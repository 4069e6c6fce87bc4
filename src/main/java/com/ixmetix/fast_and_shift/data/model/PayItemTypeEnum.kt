/*
 * Pairs each payment source with a numeric id and the string value of its PaymentSourceType;
 * PayItemType reads both from here.
 */
package com.ixmetix.fast_and_shift.data.model

import app.constants.PaymentSourceType

enum class PayItemTypeEnum(
    val id: Int,
    val type: String,
) {
    CARD(0, PaymentSourceType.ATTACHED_CARD.value),
    ACCOUNT(1, PaymentSourceType.ATTACHED_ACCOUNT.value),
    MY_BALANCE(2, PaymentSourceType.BALANCE.value),
    WALLET_X(3, PaymentSourceType.X_WALLET.value),
    FAST_EX(4, PaymentSourceType.FT_WALLET.value);
}
