/*
 * Represents the X-wallet balance as a selectable PaymentItem with a fixed id, currency, item type
 * and account type, and the balance serves as both available balances. Moshi builds it from JSON,
 * and it crosses a Parcel as a presence flag followed by the double. Only balance goes through the
 * Parcel. isSelected and isDefault are mutable body properties outside the constructor, so they
 * are false again after recreation from a Parcel, and equals and hashCode ignore them.
 */
package com.ixmetix.fast_and_shift.data.model.response

import app.constants.AccountType
import app.constants.formatWithCurrency
import app.constants.Currency
import app.constants.PaymentSourceType
import app.constants.formatWithCurrency

import android.app.Application
import android.os.Parcel
import android.os.Parcelable

import com.ixmetix.fast_and_shift.AppStrings
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.squareup.moshi.JsonClass

import org.koin.core.context.GlobalContext

@JsonClass(generateAdapter = true)
data class WalletXBalance(val balance: Double?) :
  Parcelable,
  PaymentItem {

  override var isSelected: Boolean = false
  override var isDefault: Boolean = false

  override fun id(): String = PaymentSourceType.X_WALLET.value

  override fun currency(): Currency = Currency.AmdC

  /**
   * Looks up the Application through Koin's global context on every call, so Koin must be started
   * before this is used.
   */
  override fun displayName(): String =
    GlobalContext.get().get<Application>().getString(AppStrings.walletXBalanceName)

  override fun bankName(): String = ""

  override fun expirationDate(): String = "Wallet X Balance Expiration Date"

  override fun itemType(): PayItemType = PayItemType.WalletX

  override fun accountType(): String = AccountType.WalletX.code

  override fun availableAMDBalance(): Double? = balance

  override fun availableBalance(): Double? = balance

  override fun accountPan(): String? =
    balance?.formatWithCurrency(Currency.AmdC)

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (balance == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeDouble(balance)
    }
  }

  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<WalletXBalance> = object : Parcelable.Creator<WalletXBalance> {
      override fun createFromParcel(parcel: Parcel): WalletXBalance {
        return WalletXBalance(
          if (parcel.readInt() == 0) {
            null
          } else {
            parcel.readDouble()
          }
        )
      }

      override fun newArray(size: Int): Array<WalletXBalance?> = arrayOfNulls(size)
    }
  }
}
