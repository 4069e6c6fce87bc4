/*
 * Carries a username and password pair through an Android Parcel, writing the two strings and
 * reading them back through CREATOR.
 */
package com.ixmetix.fast_and_shift.data.model.clean

import android.os.Parcel
import android.os.Parcelable

data class UserData (val username:String, val password:String): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match createFromParcel, which reads the first string as username and
        // the second as password.
        dest.writeString(username)
        dest.writeString(password)
    }

    class Creator: Parcelable.Creator<UserData>{
        override fun createFromParcel(parcel: Parcel): UserData {
            // Arguments are evaluated left to right, so the first readString becomes username; a
            // null string throws NullPointerException on !!.
            return UserData(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UserData?> {
            return arrayOfNulls<UserData>(size)
        }
    }

    companion object {
        /**
         * A static field, so that Android can find the creator when it unparcels UserData.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserData> = Creator()
    }

}
