/*
 * CardItem holds one attached card as Moshi reads it from JSON, and passes it between Android
 * components through a hand-written Parcelable format. writeToParcel and Creator.createFromParcel
 * must stay in step: they read and write the same fields in constructor order, and each nullable
 * number or flag gets a leading presence int. The PaymentItem overrides return the stored fields
 * directly. The one derived value is the AMD-only balance. isDefault and isSelected are mutable
 * state that is kept outside both the JSON and the parcel.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.constants.Currency
import app.constants.PaymentSourceType
import com.ixmetix.fast_and_shift.data.model.PayItemType
import com.ixmetix.fast_and_shift.data.model.SwipeInfoUi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CardItem(
    @Json(name = "bank_country_code") val bankCountryCode: String? = "",
    @Json(name = "bank_country_name") val bankCountryName: String? = "",
    @Json(name = "bank_name") val bankName: String?,
    @Json(name = "account_number") val accountNumber: String? = "",
    @Json(name = "guid") val guid: String? = "",
    @Json(name = "cardholder_name") val cardholderName: String?,
    @Json(name = "color_from") val colorFrom: String?,
    @Json(name = "color_to") val colorTo: String?,
    @Json(name = "expiration_date") val expirationDate: String?,
    val id: String?,
    val pan: String?,
    val type: String?,
    var method: String = PaymentSourceType.ATTACHED_CARD.value,
    var itemType: Int = PayItemType.Card.paymentMethodId,
    val balance: Double?,
    @Json(name = "balance_allowed") val balanceAllowed: Boolean?,
    @Json(name = "show_balance") val showBalance: Boolean?,
    @Json(name = "currency_type") var currencyType: String?,
    @Json(name = "autofill_id") var autofillId: Int?
) : SwipeInfoUi(
    id.toString()
), Parcelable, PaymentItem {

    /**
     * Neither flag is written to the parcel, so an item rebuilt by createFromParcel starts with
     * isDefault and isSelected both false.
     */
    override var isDefault: Boolean = false

    override var isSelected: Boolean = false

    override fun paymentMethodId(): String? = this.id

    override fun itemType(): PayItemType {
        return PayItemType.Card
    }

    override fun orderId(): String? {
        return super.orderId()
    }

    override fun createdAt(): String? {
        return super.createdAt()
    }

    override fun inProcess(): Boolean {
        return super.inProcess()
    }

    // Write to the parcel; nullable values are preceded by a presence flag
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of writes is the parcel format. Each write lines up with the constructor
        // argument in the same position in createFromParcel, so a field added or moved here must
        // be added or moved there too.
        parcel.writeString(bankCountryCode)
        parcel.writeString(bankCountryName)
        parcel.writeString(bankName)
        parcel.writeString(accountNumber)
        parcel.writeString(guid)
        parcel.writeString(cardholderName)
        parcel.writeString(colorFrom)
        parcel.writeString(colorTo)
        parcel.writeString(expirationDate)
        parcel.writeString(id)
        parcel.writeString(pan)
        parcel.writeString(type)
        parcel.writeString(method)
        parcel.writeInt(itemType)
        // For example, a balance of 12.5 writes 1 followed by 12.5. A null balance writes only 0,
        // and the reader then skips readDouble.
        if (balance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(balance)
        }
        if (balanceAllowed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as an int (1 or 0) after its presence flag. The reader turns
            // it back with != 0.
            parcel.writeInt(if (balanceAllowed) 1 else 0)
        }
        if (showBalance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showBalance) 1 else 0)
        }
        parcel.writeString(currencyType)
        // The local copy lets the null check smart-cast the mutable property to Int.
        val autofillId = this.autofillId
        if (autofillId == null) {
            parcel.writeInt(0)
            // autofillId is the last field, so returning after the absent flag ends the parcel in
            // the same place the reader stops.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(autofillId)
    }

    // Describe contents (usually returns 0)
    override fun describeContents(): Int {
        return 0
    }

    override fun id(): String? {
        return id
    }

    override fun currency(): Currency {
        return Currency.fromCode(currencyType)
    }

    override fun displayName(): String? {
        return cardholderName
    }

    override fun bankName(): String? {
        return bankName
    }

    override fun balanceAllowed(): Boolean? {
        return balanceAllowed
    }

    override fun showBalance(): Boolean? {
        return showBalance
    }

    override fun expirationDate(): String? {
        return expirationDate
    }

    override fun availableBalance(): Double? {
        return balance
    }

    /**
     * Returns the same value as availableBalance. No holds or limits are subtracted.
     */
    override fun balance(): Double? {
        return balance
    }

    override fun availableAMDBalance(): Double? {
        // The match is exact and case-sensitive. For example, "AMD" with balance 500.0 gives
        // 500.0, while "USD", "amd" or a null currency gives null.
        return if (currencyType == AMD) balance else null
    }

    override fun accountType(): String? {
        return type
    }

    override fun colorFrom(): String? {
        return colorFrom
    }

    override fun colorTo(): String? {
        return colorTo
    }

    override fun autofillId(): Int? {
        return autofillId
    }

    override fun accountPan(): String? {
        return pan
    }

    // Parcelable Creator
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardItem> = Creator()

        const val AMD = "AMD"
    }

    class Creator : Parcelable.Creator<CardItem> {
        // Read from the parcel
        override fun createFromParcel(parcel: Parcel): CardItem {
            // Arguments are positional and follow the write order. The thirteenth argument,
            // method, is asserted non-null; writeToParcel always writes it from a non-null
            // property.
            return CardItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        /**
         * Returns an array of nulls of the requested size, which the framework then fills.
         */
        override fun newArray(size: Int): Array<CardItem?> {
            return arrayOfNulls(size)
        }
    }
}
