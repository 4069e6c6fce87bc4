/*
 * Wraps a single guid string so that it can be written to an Android Parcel and rebuilt from it
 * through CREATOR.
 */
package com.ixmetix.fast_and_shift.data.model.clean

import android.os.Parcel
import android.os.Parcelable

data class ScannerResult (val guid: String):Parcelable{
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(guid)
    }
    class Creator:Parcelable.Creator<ScannerResult>{
        override fun createFromParcel(parcel: Parcel): ScannerResult {
            // Reads back the one string that writeToParcel wrote; if a null is read, !! throws
            // NullPointerException.
            return ScannerResult(parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<ScannerResult?> {
            return arrayOfNulls<ScannerResult>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScannerResult> = Creator()
    }
}
