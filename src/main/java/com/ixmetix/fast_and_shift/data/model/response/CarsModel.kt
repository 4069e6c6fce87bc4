/*
 * Holds one car record that Moshi decodes from snake_case keys, passes id as text to SwipeInfoUi,
 * and writes itself to an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order and format, or every later field is read shifted.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ixmetix.fast_and_shift.data.model.SwipeInfoUi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CarsModel(
    val id:Int?,
    @Json(name = "user_id")
    val userId:Int?,
    @Json(name = "plate_number")
    val plateNumber:String?,
    @Json(name = "cert_number")
    val certNumber:String?,
    @Json(name = "car_fines_count")
    val finesCount:Int?,
    @Json(name = "car_name")
    val carName:String?,

    @Json(name = "engine_power")
    val enginePower: String?,

    @Json(name = "cmptl_end_date")
    val cmptlEndDate: String?

) :Parcelable,SwipeInfoUi(id.toString()) {

    /**
     * Each nullable Int is written as a presence flag and then the value: an id of 7 writes 1 and
     * then 7, while a null id writes only 0; Strings go through writeString, which also accepts
     * null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        if (userId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(userId)
        }
        dest.writeString(plateNumber)
        dest.writeString(certNumber)
        if (finesCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(finesCount)
        }
        dest.writeString(carName)
        dest.writeString(enginePower)
        dest.writeString(cmptlEndDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds the object by reading the flag first and then the Int only when the flag is
     * nonzero, matching the one-int or two-int layout that writeToParcel uses.
     */
    companion object CREATOR : Parcelable.Creator<CarsModel> {
        override fun createFromParcel(parcel: Parcel): CarsModel {
            return CarsModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the platform to fill.
         */
        override fun newArray(size: Int): Array<CarsModel?> {
            return arrayOfNulls(size)
        }
    }



}
