/*
 * Represents one cash-out order read from JSON; it can be parceled on its own or nested inside the
 * ATMCashOutHistoryResponse parcel. Strings go through writeString and readString, which carry
 * null by themselves, while the nullable Int and Double each get a 1/0 presence flag before their
 * value. createFromParcel must consume exactly what writeToParcel produced, because a parent
 * parcel reads its next fields straight after this record.
 */
package com.ixmetix.fast_and_shift.data.model.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ATMCashOutTransaction(
    val id: String,

    @Json(name = "user_id")
    val userId: String,

    val state: Int?,

    val bank: String?,

    val status: String?,

    val amount: Double?,

    @Json(name = "bank_account_id")
    val bankAccountId: String?,

    @Json(name = "created_at")
    val createdAt: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(userId)
            if(state != null) {
                writeInt(1)
                writeInt(state)
            }else {
                writeInt(0)
            }
            writeString(bank)
            writeString(status)
            // A null amount writes only the 0 flag with no Double after it, so the reader must
            // test the flag before calling readDouble.
            if(amount != null) {
                writeInt(1)
                writeDouble(amount)
            }else {
                writeInt(0)
            }
            writeString(bankAccountId)
            writeString(createdAt)
        }
    }

    companion object CREATOR : Parcelable.Creator<ATMCashOutTransaction> {
        // Reads the fields back in the order writeToParcel wrote them
        override fun createFromParcel(parcel: Parcel): ATMCashOutTransaction {
            // id and userId are non-null, so if a parcel holds null for either one, the !! throws
            // NullPointerException instead of building the object.
            return ATMCashOutTransaction(
                id = parcel.readString()!!,
                userId = parcel.readString()!!,
                state = if (parcel.readInt() == 0) null else parcel.readInt(),
                bank = parcel.readString(),
                status = parcel.readString(),
                amount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                bankAccountId = parcel.readString(),
                createdAt = parcel.readString()

            )
        }

        override fun newArray(size: Int): Array<ATMCashOutTransaction?> {
            return arrayOfNulls(size)
        }
    }
}
