/*
 * Holds the two account lists of a response and lets them pass through an Android Parcel.
 * writeToParcel writes each list in turn as a presence flag, then a size, then each item.
 * createFromParcel reads the values back in exactly that order, so the two methods must change
 * together. A null list and an empty list stay distinct: null writes only 0, while an empty list
 * writes 1 and then 0.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountListResponse(
    @Json(name = "accounts") val accounts: List<AccountItem>?,
    @Json(name = "in_process") val inProcess: List<AccountItem>?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, accounts = [a, b] and inProcess = null write the ints 1 and 2, then a and b,
     * then 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (accounts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(accounts.size)
            for (i in accounts.indices) {
                accounts[i].writeToParcel(parcel, flags)
            }
        }
        if (inProcess == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(inProcess.size)
            for (i in inProcess.indices) {
                inProcess[i].writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AccountListResponse> {
        override fun createFromParcel(parcel: Parcel): AccountListResponse {
            // The flag is 0 only when writeToParcel found accounts null; any other value means a
            // size and items follow.
            val n: Int = parcel.readInt()
            var accounts: ArrayList<AccountItem>? = null
            if (n != 0) {
                val accountsSize = parcel.readInt()
                accounts = ArrayList(accountsSize)
                for (i in 0 until accountsSize) {
                    // Each element must consume exactly what its own writeToParcel produced, or
                    // every later read, including the inProcess flag, lands on the wrong bytes.
                    accounts.add(AccountItem.createFromParcel(parcel))
                }
            }
            var inProcess: ArrayList<AccountItem>? = null
            if (parcel.readInt() != 0) {
                val inProcessSize = parcel.readInt()
                inProcess = ArrayList(inProcessSize)
                for (i in 0 until inProcessSize) {
                    inProcess.add(AccountItem.createFromParcel(parcel))
                }
            }
            return AccountListResponse(accounts, inProcess)
        }

        override fun newArray(size: Int): Array<AccountListResponse?> {
            return arrayOfNulls(size)
        }
    }

}
