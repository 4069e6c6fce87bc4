/*
 * Copies payment items by concrete type and resets selection on copied cards and accounts through
 * mapVariables.
 */
package com.ixmetix.fast_and_shift.data.model.response

/**
 * Cards and accounts come back unselected but keep isDefault; the three balance types keep both
 * flags after copy(); any other type is returned as the same instance.
 */
fun PaymentItem.clonePaymentItem(): PaymentItem =
    when (this) {
        is CardItem -> { cloneCard() }
        is Balance -> { copy().apply { isDefault = this@clonePaymentItem.isDefault; isSelected = this@clonePaymentItem.isSelected } }
        is WalletXBalance -> { copy().apply { isDefault = this@clonePaymentItem.isDefault; isSelected = this@clonePaymentItem.isSelected } }
        is FastExBalance -> { copy().apply { isDefault = this@clonePaymentItem.isDefault; isSelected = this@clonePaymentItem.isSelected } }
        is AccountItem -> { cloneAccount() }
        else -> { this }
    }

/**
 * Arguments are positional, so their order must track CardItem's constructor; payment method
 * fields come from itemType().
 */
fun PaymentItem.cloneCard(): CardItem = CardItem(
    "",
    "",
    this.bankName(),
    "",
    "",
    this.displayName(),
    this.colorFrom(),
    this.colorTo(),
    this.expirationDate(),
    this.id(),
    this.accountPan(),
    this.accountType(),
    this.itemType().paymentMethod,
    this.itemType().paymentMethodId,
    this.balance(),
    this.balanceAllowed(),
    this.showBalance(),
    this.currency().code,
    this.autofillId()
).mapVariables(this) as CardItem

/**
 * The source's displayName fills bankName and its bankName fills bank; inProcess is copied before
 * mapVariables runs.
 */
fun PaymentItem.cloneAccount(): AccountItem = AccountItem(
    colorFrom = this.colorFrom(),
    colorTo = this.colorTo(),
    accountNumber = this.accountPan(),
    guid = this.id(),
    bankName = this.displayName(),
    orderId = this.orderId(),
    createdAt = this.createdAt(),
    bank = this.bankName(),
    balance = this.balance(),
    availableBalance = this.availableBalance()
).apply { isInProcess = this@cloneAccount.inProcess() }.mapVariables(this) as AccountItem

/**
 * Mutates and returns the receiver itself, which is why the casts in the clone functions hold.
 */
fun PaymentItem.mapVariables(item: PaymentItem): PaymentItem = this.apply {
        this.isSelected = false
        this.isDefault = item.isDefault
    }
