/*
 * Holds three string constants, account_number, card_number and phone, in one object.
 */
package com.ixmetix.fast_and_shift.data.model.response

object SearchItemNames {
    const val ACCOUNT_NUMBER = "account_number"
    const val CARD_NUMBER = "card_number"
    const val PHONE = "phone"
}
