/*
 * Represents a bank account that Moshi builds from JSON by key name, and serves it as both a
 * PaymentItem and a swipeable UI item. The PaymentItem overrides return the stored fields, except
 * currency, account type and expiration text, which are fixed values. Parceling depends on order:
 * the Parcel constructor must read eight strings and then two flagged Doubles in exactly the order
 * writeToParcel writes them. Any change to one side must be mirrored on the other.
 */
package com.ixmetix.fast_and_shift.data.model.response

import app.constants.AccountType
import app.constants.Currency

import android.os.Parcel
import android.os.Parcelable

import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.SwipeInfoUi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The guid is passed to SwipeInfoUi through toString(), so a null guid becomes the string "null"
 * there.
 */
@JsonClass(generateAdapter = true)
data class AccountItem(
    @field:Json(name = "color_from") val colorFrom: String?,
    @field:Json(name = "color_to") val colorTo: String?,
    @field:Json(name = "account_number") val accountNumber: String?,
    @field:Json(name = "guid") val guid: String?,
    @field:Json(name = "bank_name") val bankName: String?,
    @field:Json(name = "order_id") val orderId: String?,
    @field:Json(name = "created_at") val createdAt: String?,
    val bank: String?,
    val balance: Double?,
    @field:Json(name = "available_balance") val availableBalance: Double?,
) : SwipeInfoUi(guid.toString()), Parcelable, PaymentItem {

    override var isSelected = false
    override var isDefault = false
    /**
     * This flag and the two above it are not constructor parameters, so they reset to false after
     * copy() or a Parcel round trip.
     */
    var isInProcess = false

    override fun inProcess(): Boolean {
        return isInProcess
    }

    override fun itemType() = PayItemType.BankAccount
    override fun id() = guid

    override fun colorFrom() = colorFrom
    override fun colorTo() = colorTo

    override fun currency() = Currency.Amd
    override fun accountType() = AccountType.Account.code
    override fun orderId() = orderId
    override fun createdAt() = createdAt
    override fun balance() = balance

    override fun expirationDate(): String = "Account Expiration Date"
    override fun availableBalance() = availableBalance
    override fun availableAMDBalance() = availableBalance

    override fun paymentMethodId() = guid

    override fun bank() = bank
    /**
     * bankName() returns the bank field, while displayName() returns the bankName field.
     */
    override fun bankName() = bank
    override fun displayName() = bankName
    override fun accountPan() = accountNumber

    /**
     * Each Double is preceded by an int flag. For example, a flag of 0 yields null and reads no
     * Double, while a flag of 1 reads the Double that follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
        parcel.readInt().let { if (it == 0) null else parcel.readDouble() }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(colorFrom)
        parcel.writeString(colorTo)
        parcel.writeString(accountNumber)
        parcel.writeString(guid)
        parcel.writeString(bankName)
        parcel.writeString(orderId)
        parcel.writeString(createdAt)
        parcel.writeString(bank)
        if (balance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(balance)
        }
        if (availableBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(availableBalance)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountItem> {
        override fun createFromParcel(parcel: Parcel): AccountItem {
            return AccountItem(parcel)
        }

        override fun newArray(size: Int): Array<AccountItem?> {
            return arrayOfNulls(size)
        }
    }


}
