/*
 * Represents the account balance as a payment item. Its currency, colors, account type and id are
 * fixed, and the formatted balance serves as its display number. Moshi generates its JSON adapter
 * from the annotation. Parcel support is written by hand and stores only the nullable balance, as
 * a presence marker followed by the value.
 */
package com.ixmetix.fast_and_shift.data.model.response

import app.constants.formatWithCurrency
import app.constants.AccountType
import app.constants.Currency
import app.constants.PaymentSourceType
import app.constants.formatWithCurrency

import android.app.Application
import android.os.Parcel
import android.os.Parcelable

import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.squareup.moshi.JsonClass

import base.BaseApp
import org.koin.core.context.GlobalContext

@JsonClass(generateAdapter = true)
data class Balance(
  val balance: Double?
) : Parcelable, PaymentItem {

  override fun currency(): Currency {
    return Currency.Amd
  }

  override fun itemType(): PayItemType {
    return PayItemType.Balance
  }

  override fun colorFrom(): String {
    return "#2B3787"
  }

  override fun colorTo(): String {
    return "#9C258F"
  }

  override fun bankName(): String {
    return ""
  }

  override fun displayName(): String {
    // Resolves the Application from the global container; it is expected to be a BaseApp.
    return (GlobalContext.get().get<Application>() as BaseApp)
        .getAppName()
  }

  override fun accountType(): String {
    return AccountType.Balance.code
  }

  override fun expirationDate(): String {
    return "Balance Expiration Date"
  }

  override fun id(): String {
    return PaymentSourceType.BALANCE.value
  }

  /**
   * The "pan" for this item is the balance formatted in AMD, not a card number; it is null when
   * balance is null.
   */
  override fun accountPan(): String? {
    return balance?.formatWithCurrency(Currency.Amd)
  }

  override fun availableBalance(): Double? {
    return balance
  }

  override fun availableAMDBalance(): Double? {
    return balance
  }

  /**
   * These flags are declared in the body, so they are not part of equals, hashCode or copy and are
   * not written to the Parcel; a parcel round trip resets both to false.
   */
  override var isDefault: Boolean = false
  override var isSelected: Boolean = false
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Null is written as a single 0; a value of 5.0 is written as 1 followed by 5.0.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    when(balance) {
      null -> dest.writeInt(0)
      else -> with(dest) {
        writeInt(1)
        writeDouble(balance)
      }
    }
  }

  companion object CREATOR : Parcelable.Creator<Balance> {
    override fun createFromParcel(parcel: Parcel): Balance {
      // Reads the marker first, in the same order writeToParcel used: 0 gives null, anything else
      // is followed by the double.
      return Balance(parcel.run { if (readInt() == 0) null else readDouble() })
    }

    override fun newArray(size: Int): Array<Balance?> {
      return arrayOfNulls(size)
    }
  }
}
