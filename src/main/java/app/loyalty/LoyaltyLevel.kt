/*
 * The three loyalty levels, each with a key string, an icon, a rank from 0 to 2 and a title
 * string. They are parcelable so they can travel in bundles.
 */
package app.loyalty

import android.os.Parcel
import android.os.Parcelable
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.ResourceIds

enum class LoyaltyLevel(val key: String, val iconRes: Int, val rank: Int, val titleRes: Int) : Parcelable {
    RisingStar("rising_star", ResourceIds.levelRisingStar, 0, R.string.loyalty_level_rising_star),
    Champion("champion", ResourceIds.levelChampion, 1, R.string.loyalty_level_champion),
    Legend("legend", ResourceIds.levelLegend, 2, R.string.loyalty_level_legend);

    override fun describeContents() = 0

    /**
     * Only the constant name is written. createFromParcel maps it back with valueOf, which throws
     * for an unknown name, and the string it reads must not be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyLevel> = object : Parcelable.Creator<LoyaltyLevel> {
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<LoyaltyLevel>(size)
        }
    }
}
