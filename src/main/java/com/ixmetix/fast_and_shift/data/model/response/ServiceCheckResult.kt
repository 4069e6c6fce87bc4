/*
 * Wraps an optional list of CheckResult items, read from the check_result JSON key. It flattens
 * that list to a Parcel by hand, so writeToParcel and CREATOR must stay in step.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceCheckResult(
    @Json(name = "check_result")
    val checkResult: List<CheckResult>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The layout is a presence flag, then the count, then each item's own parcel data; a 0
        // alone encodes null.
        if (checkResult == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(checkResult.size)
        checkResult.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceCheckResult> {
        override fun createFromParcel(parcel: Parcel): ServiceCheckResult {
            // Any nonzero flag counts as present. An empty list (flag 1, count 0) comes back as an
            // empty list, not null.
            val checkResult = if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                ArrayList<CheckResult>(count).apply {
                    for (i in 0 until count) {
                        add(CheckResult.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null
            return ServiceCheckResult(checkResult)
        }

        override fun newArray(size: Int): Array<ServiceCheckResult?> {
            return arrayOfNulls(size)
        }
    }
}
