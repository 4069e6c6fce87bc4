/*
 * Holds one car fine record, decoded from JSON through a Moshi-generated adapter that maps the
 * snake_case names onto the constructor properties. It is also moved between Android components
 * through a hand-written Parcelable. writeToParcel and Creator.createFromParcel must handle the
 * fields in exactly the same order and with the same presence markers. The three @Transient vars
 * sit outside the constructor, so they are not parcelled and not part of equals, hashCode or copy.
 * The superclass receives id.toString(), which is the text "null" when id is null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ixmetix.fast_and_shift.data.model.SwipeInfoUi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.LinkedHashMap

@Keep
@JsonClass(generateAdapter = true)
data class CarFinesModel(
    @Json(name = "fine_id")
    val id: Int?,
    @Json(name = "user_id")
    val userId: Int?,
    @Json(name = "car_id")
    val carId: Int?,
    @Json(name = "fine_pin")
    val finePin: String?,
    @Json(name = "date")
    val date: String?,
    @Json(name = "fine_amount")
    val fineAmount: Double?,
    @Json(name = "commission")
    val commission: FineCommission?,
    @Json(name = "plate_number")
    val plateNumber: String?,
    @Json(name = "decision_number")
    val decisionNumber: String?,
    @Json(name = "provider")
    val provider: Provider?,
    @Json(name = "is_ixmetix_paid")
    val isIxmeTixPaid: Boolean?,
    @Json(name = "search_params")
    val searchParams: Map<String, String>?,
) : SwipeInfoUi(id.toString()), Parcelable {

    /**
     * Not written to the parcel, so a copy recreated from a Parcel starts with null here.
     */
    @Transient
    var error: String? = null

    @Transient
    var successMessage: String? = null

    /**
     * Defaults to true, and a copy recreated from a Parcel is true again whatever the sender held.
     */
    @Transient
    var isChecked: Boolean = true

    // Android Parcel Implementation
    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    /**
     * Each nullable non-String field is preceded by an int marker, 1 when present and 0 when null,
     * and the value follows only when it is present. Strings rely on writeString, which encodes
     * null itself. Adding or reordering a field here without the same change in createFromParcel
     * shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write id (Int?)
        if (id != null) {
            dest.writeInt(1)
            dest.writeInt(id)
        } else {
            dest.writeInt(0)
        }

        // Write userId (Int?)
        if (userId != null) {
            dest.writeInt(1)
            dest.writeInt(userId)
        } else {
            dest.writeInt(0)
        }

        // Write carId (Int?)
        if (carId != null) {
            dest.writeInt(1)
            dest.writeInt(carId)
        } else {
            dest.writeInt(0)
        }

        // Write finePin (String?)
        dest.writeString(finePin)

        // Write date (String?)
        dest.writeString(date)

        // Write fineAmount (Double?)
        if (fineAmount != null) {
            dest.writeInt(1)
            dest.writeDouble(fineAmount)
        } else {
            dest.writeInt(0)
        }

        // Write commission (FineCommission?)
        if (commission != null) {
            dest.writeInt(1)
            // The nested object writes its own fields inline, so its layout must match what
            // FineCommission.CREATOR reads back.
            commission.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        // Write plateNumber (String?)
        dest.writeString(plateNumber)

        // Write decisionNumber (String?)
        dest.writeString(decisionNumber)

        // Write provider (Provider?)
        if (provider != null) {
            dest.writeInt(1)
            provider.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        // Write isIxmeTixPaid (Boolean?)
        if (isIxmeTixPaid != null) {
            dest.writeInt(1)
            // A Boolean takes two ints: true gives 1,1, false gives 1,0, and null gives a single
            // 0.
            dest.writeInt(if (isIxmeTixPaid) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        // Write searchParams (Map<String, String>?)
        if (searchParams != null) {
            dest.writeInt(1)
            // The entry count is written first, followed by alternating keys and values; for
            // example, a two-entry map gives 1, 2, k1, v1, k2, v2.
            dest.writeInt(searchParams.size)
            for ((key, value) in searchParams) {
                dest.writeString(key)
                dest.writeString(value)
            }
        } else {
            dest.writeInt(0)
        }
    }

    @Suppress("UNCHECKED_CAST")
    class Creator : Parcelable.Creator<CarFinesModel> {
        /**
         * Reads fields in the same sequence writeToParcel wrote them, consuming each presence
         * marker before deciding whether a value follows.
         */
        override fun createFromParcel(parcel: Parcel): CarFinesModel {
            // Read id (Int?)
            val id = if (parcel.readInt() != 0) parcel.readInt() else null

            // Read userId (Int?)
            val userId = if (parcel.readInt() != 0) parcel.readInt() else null

            // Read carId (Int?)
            val carId = if (parcel.readInt() != 0) parcel.readInt() else null

            // Read finePin (String?)
            val finePin = parcel.readString()

            // Read date (String?)
            val date = parcel.readString()

            // Read fineAmount (Double?)
            val fineAmount = if (parcel.readInt() != 0) parcel.readDouble() else null

            // Read commission (FineCommission?)
            val commission = if (parcel.readInt() != 0) {
                FineCommission.CREATOR.createFromParcel(parcel)
            } else null

            // Read plateNumber (String?)
            val plateNumber = parcel.readString()

            // Read decisionNumber (String?)
            val decisionNumber = parcel.readString()

            // Read provider (Provider?)
            val provider = if (parcel.readInt() != 0) {
                Provider.CREATOR.createFromParcel(parcel)
            } else null

            // Read isIxmeTixPaid (Boolean?)
            val isIxmeTixPaid = if (parcel.readInt() != 0) (parcel.readInt() != 0) else null

            // Read searchParams (Map<String, String>?), keys and values are stored as read
            val searchParams = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // A LinkedHashMap preserves the order in which the entries were written, and the
                // count is used as the initial capacity.
                val map = LinkedHashMap<String?, String?>(size)
                for (i in 0 until size) {
                    map[parcel.readString()] = parcel.readString()
                }
                map as Map<String, String>
            } else null

            return CarFinesModel(
                id = id,
                userId = userId,
                carId = carId,
                finePin = finePin,
                date = date,
                fineAmount = fineAmount,
                commission = commission,
                plateNumber = plateNumber,
                decisionNumber = decisionNumber,
                provider = provider,
                isIxmeTixPaid = isIxmeTixPaid,
                searchParams = searchParams
            )
        }

        /**
         * Called by the framework to allocate arrays when a Parcel holds several of these objects.
         */
        override fun newArray(size: Int): Array<CarFinesModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarFinesModel> = Creator()
    }

    /**
     * Gives "#" followed by the number, so "12345" becomes "#12345"; when the number is null it
     * gives "-".
     */
    fun getDecisionNumberDisplay(): String {
        return decisionNumber?.let { "#$it" } ?: "-"
    }
}
