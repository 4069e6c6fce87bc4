/*
 * Holds one page of cash-out order history decoded from JSON by Moshi, and lets it pass between
 * Android components as a Parcelable. Each nullable Int is written as a presence flag (1 or 0),
 * followed by its value only when the flag is 1. The list writes its flag, then its size, then
 * each transaction through that transaction's own writeToParcel. CREATOR.createFromParcel must
 * read in exactly the order writeToParcel writes, or every later field shifts and decodes as the
 * wrong value.
 */
package com.ixmetix.fast_and_shift.data.model.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

//this is for list all orders
@JsonClass(generateAdapter = true)
data class ATMCashOutHistoryResponse(
    @Json(name = "cashout_orders")
    val cashoutOrders: List<ATMCashOutTransaction>?,

    @Json(name = "total_pages")
    val totalPage: Int?,

    @Json(name = "total_spending")
    val totalSpending: Int?,

    @Json(name = "current_page")
    val currentPage: Int?,

    @Json(name = "next_page")
    val nextPage: Int?,

    @Json(name = "per_page")
    val perPage: Int?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // An empty list still writes flag 1 and size 0, so it comes back as an empty list
            // rather than null.
            if (cashoutOrders != null) {
                writeInt(1)
                writeInt(cashoutOrders.size)
                cashoutOrders.forEach { it.writeToParcel(dest, flags) }
            } else {
                writeInt(0)
            }
            if(totalPage != null) {
                writeInt(1)
                writeInt(totalPage)
            }else {
                writeInt(0)
            }
            if(totalSpending != null) {
                writeInt(1)
                writeInt(totalSpending)
            }else {
                writeInt(0)
            }
            if(currentPage != null) {
                writeInt(1)
                writeInt(currentPage)
            }else {
                writeInt(0)
            }
            if(nextPage != null) {
                writeInt(1)
                writeInt(nextPage)
            }else {
                writeInt(0)
            }
            if(perPage != null) {
                writeInt(1)
                writeInt(perPage)
            }else {
                writeInt(0)
            }

        }
    }

    companion object CREATOR : Parcelable.Creator<ATMCashOutHistoryResponse> {
        // Reads the fields back in the order writeToParcel wrote them
        override fun createFromParcel(parcel: Parcel): ATMCashOutHistoryResponse {
            // The arguments are positional, so the reads below must follow the constructor order:
            // cashoutOrders, totalPage, totalSpending, currentPage, nextPage, perPage.
            return ATMCashOutHistoryResponse(
                if (parcel.readInt() != 0) {
                    // This size sets exactly how many nested transaction records are consumed; for
                    // example, size 3 reads three whole ATMCashOutTransaction records before the
                    // totalPage flag.
                    val size = parcel.readInt()
                    ArrayList<ATMCashOutTransaction>(size).apply {
                        repeat(size) {
                            add(ATMCashOutTransaction.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ATMCashOutHistoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
