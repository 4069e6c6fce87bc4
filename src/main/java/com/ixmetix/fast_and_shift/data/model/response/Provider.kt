/*
 * Describes a payment provider or provider group, decoded from JSON by a Moshi-generated adapter
 * with keys mapped through @Json names, and lets it travel between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel form a matched pair: the reader consumes
 * values in exactly the order the writer emits them, so adding, removing or reordering a field
 * must be done in both at once. Nullable numbers, booleans and lists are written behind an int
 * presence flag, while strings rely on the parcel's own null handling. Nested providers and
 * children are written inline, recursively, through the same two methods.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Provider(
    var id: Int?,
    val notes: String?,
    val logo: String?,
    val name: String?,
    val adapter: String?,
    val description: String?,
    val type: String?,
    val ml: List<LngForSearch>?,
    @Json(name = "add_to_group_allowed")
    val addToGroupAllowed: Boolean? = false,
    @Json(name = "provider_group_id")
    val providerId: String?,
    @Json(name = "min_amount")
    val minAmount: Double?,
    @Json(name = "max_amount")
    val maxAmount: Double?,
    @Json(name = "account_types")
    val unavailableAccountTypes: List<String>?,
    @Json(name = "analytics_event")
    val analyticsEvent: String?,
    val providers: MutableList<Provider>?,
    var children: MutableList<Provider>?,
    @Json(name = "provider_group_title")
    var providerGroupTitle: String?,
    @Json(name = "is_fixed_amount")
    var isFixedAmount: Boolean?,
) : Parcelable {
    /**
     * Named CREATOR so Android's Parcelable machinery finds it; it also serves as the recursive
     * reader for nested providers.
     */
    companion object CREATOR : Parcelable.Creator<Provider> {
        override fun createFromParcel(parcel: Parcel): Provider {
            // Nullable values are preceded by a presence flag (0 = null, 1 = present)
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            val notes = parcel.readString()
            val logo = parcel.readString()
            val name = parcel.readString()
            val adapter = parcel.readString()
            val description = parcel.readString()
            val type = parcel.readString()
            val ml: ArrayList<LngForSearch>?
            if (parcel.readInt() == 0) {
                ml = null
            } else {
                val size = parcel.readInt()
                ml = ArrayList(size)
                for (i in 0 until size) {
                    // Each element is rebuilt by the Parcelable CREATOR of LngForSearch obtained
                    // through parcelableCreator, matching the element-wise writeToParcel calls in
                    // the writer; the count read just before sizes the list.
                    ml.add(parcelableCreator<LngForSearch>().createFromParcel(parcel))
                }
            }
            // Booleans travel as two ints: the flag, then 1 for true or 0 for false, so any
            // nonzero value reads as true.
            val addToGroupAllowed = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val providerId = parcel.readString()
            val minAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
            val maxAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
            // No presence flag here, because writeStringList and createStringArrayList encode null
            // and the size themselves.
            val unavailableAccountTypes = parcel.createStringArrayList()
            val analyticsEvent = parcel.readString()
            val providers: ArrayList<Provider>?
            if (parcel.readInt() == 0) {
                providers = null
            } else {
                val size = parcel.readInt()
                providers = ArrayList(size)
                for (i in 0 until size) {
                    // Recurses into this same reader; each nested provider's whole record,
                    // including its own nested lists, sits inline before the next sibling.
                    providers.add(CREATOR.createFromParcel(parcel))
                }
            }
            val children: ArrayList<Provider>?
            if (parcel.readInt() == 0) {
                children = null
            } else {
                val size = parcel.readInt()
                children = ArrayList(size)
                for (i in 0 until size) {
                    children.add(CREATOR.createFromParcel(parcel))
                }
            }
            val providerGroupTitle = parcel.readString()
            val isFixedAmount = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // Arguments are positional, so their order follows the constructor, not the parcel.
            return Provider(
                id,
                notes,
                logo,
                name,
                adapter,
                description,
                type,
                ml,
                addToGroupAllowed,
                providerId,
                minAmount,
                maxAmount,
                unavailableAccountTypes,
                analyticsEvent,
                providers,
                children,
                providerGroupTitle,
                isFixedAmount
            )
        }

        override fun newArray(size: Int): Array<Provider?> {
            // Returns an array of nulls that the framework fills when unparcelling Provider
            // arrays.
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied to a local so the smart cast to non-null holds, which the compiler refuses on a
        // var property.
        val id = this.id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(notes)
        parcel.writeString(logo)
        parcel.writeString(name)
        parcel.writeString(adapter)
        parcel.writeString(description)
        parcel.writeString(type)
        val ml = this.ml
        if (ml == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size follows the flag, as the reader expects, and then each element is written
            // in list order.
            parcel.writeInt(ml.size)
            for (search in ml) {
                search.writeToParcel(parcel, flags)
            }
        }
        val addToGroupAllowed = this.addToGroupAllowed
        if (addToGroupAllowed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (addToGroupAllowed) 1 else 0)
        }
        parcel.writeString(providerId)
        val minAmount = this.minAmount
        if (minAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(minAmount)
        }
        val maxAmount = this.maxAmount
        if (maxAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(maxAmount)
        }
        parcel.writeStringList(unavailableAccountTypes)
        parcel.writeString(analyticsEvent)
        val providers = this.providers
        if (providers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(providers.size)
            for (provider in providers) {
                // writeToParcel is called directly rather than writeParcelable, so no class name
                // is written and the reader must already know the type.
                provider.writeToParcel(parcel, flags)
            }
        }
        val children = this.children
        if (children == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(children.size)
            for (provider in children) {
                provider.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(providerGroupTitle)
        val isFixedAmount = this.isFixedAmount
        if (isFixedAmount == null) {
            parcel.writeInt(0)
            // This return only ends the method early; isFixedAmount is the last field, so nothing
            // is skipped, and it must stay last in the reader too.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(if (isFixedAmount) 1 else 0)
    }

    /**
     * Returns 0, flagging no file descriptors in the written content.
     */
    override fun describeContents(): Int {
        return 0
    }
}
