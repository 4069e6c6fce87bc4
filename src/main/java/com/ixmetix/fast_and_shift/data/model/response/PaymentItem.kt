/*
 * Describes a selectable payment source; only isDefault and isSelected are mutable, and members
 * with a default body return null or false unless an implementation overrides them.
 */
package com.ixmetix.fast_and_shift.data.model.response

import app.constants.Currency
import com.ixmetix.fast_and_shift.data.model.PayItemType

interface PaymentItem {
    var isDefault: Boolean
    fun id(): String?
    fun bankName(): String?
    fun availableBalance(): Double?
    fun availableAMDBalance(): Double?
    fun displayName(): String?
    fun accountType(): String?
    fun itemType(): PayItemType
    var isSelected: Boolean
    fun bank(): String? = null
    fun colorFrom(): String? = null
    fun colorTo(): String? = null
    fun accountPan(): String?
    fun balance(): Double? = null
    fun balanceAllowed(): Boolean? = null
    /**
     * Copied into cards made by cloneCard, which passes the default null along.
     */
    fun autofillId(): Int? = null
    fun expirationDate(): String?
    fun inProcess(): Boolean = false
    fun createdAt(): String? = null
    fun orderId(): String? = null
    fun currency(): Currency
    fun paymentMethodId(): String? = null
    fun showBalance(): Boolean? = null
}
