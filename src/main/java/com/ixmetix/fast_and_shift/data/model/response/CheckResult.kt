/*
 * Holds a check response that Moshi fills from JSON and that Android can pass between components
 * as a Parcelable. The secondary constructor reads values in exactly the order writeToParcel
 * writes them. Nullable objects, numbers, booleans and collections carry a leading 1/0 presence
 * int, while strings are written directly. Lists and the map also carry an element count before
 * their entries. Any change to field order or encoding must be made in both places, or every later
 * read will start at the wrong position.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class CheckResult(
    val identifier: String?,
    val main: List<ServiceMain>?,
    @Json(name = "group_data") var groupData: GroupData?,
    @Json(name = "is_bookmarked") var isBookmarked: Boolean? = null,
    @Json(name = "bookmark_id") var bookmarkId: Int?,
    @Json(name = "check_log_id") val checkLogId: Int?,
    @Json(name = "bookmark_name") val bookmarkName: String?,
    @Json(name = "allowed_payment_methods") val allowedPaymentMethods: AllowedPaymentMethods? = null,
    @Json(name = "code") val code: String?,
    @Json(name = "is_scheduled") var isScheduled: Boolean?,
    @Json(name = "schedule_id") var scheduleId: Int?,
    val info: ServiceInfoData?,
    val warning: String?,
    val provider: ProviderInfo?,
    val details: List<ServiceDetails>?,
    val payment: List<ServicePayment>?,
    val beneficiary: BeneficiaryCheckModel?,
    @Json(name = "search_params") val searchParams: Map<String, String>?
) : Parcelable {
    // Every nullable field is preceded by a presence flag (0 = null, 1 = value follows).
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<ServiceMain>(size).apply {
                // The count comes from the int after the presence flag, and each element uses the
                // same creator whose writeToParcel produced it. For example, the ints 1 and 2 are
                // followed by two ServiceMain records.
                repeat(size) { add(ServiceMain.CREATOR.createFromParcel(parcel)) }
            }
        },
        if (parcel.readInt() == 0) null else parcelableCreator<GroupData>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<AllowedPaymentMethods>().createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else ServiceInfoData.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcelableCreator<ProviderInfo>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<ServiceDetails>(size).apply {
                repeat(size) { add(ServiceDetails.CREATOR.createFromParcel(parcel)) }
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<ServicePayment>(size).apply {
                repeat(size) { add(ServicePayment.CREATOR.createFromParcel(parcel)) }
            }
        },
        if (parcel.readInt() == 0) null else BeneficiaryCheckModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            LinkedHashMap<String?, String?>(size).apply {
                // Entries are read back as a key followed by its value, matching the write loop
                // below. LinkedHashMap keeps the written order.
                repeat(size) {
                    put(parcel.readString(), parcel.readString())
                }
            }
        } as Map<String, String>?
    )

    /**
     * Each write here is mirrored, in the same position, by a read in the Parcel constructor
     * above.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identifier)
        // A null list writes a single 0. A list of two writes 1, then 2, then the two elements.
        main?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (main in it) main.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        groupData?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        isBookmarked?.let {
            dest.writeInt(1)
            // The boolean is stored as an int after the flag, so null, false and true become 0,
            // then 1 0, then 1 1. The reader treats any nonzero value as true.
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        bookmarkId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        checkLogId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        // Strings get no presence flag because Parcel.writeString accepts null and readString
        // returns it.
        dest.writeString(bookmarkName)
        allowedPaymentMethods?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(code)
        isScheduled?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        scheduleId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        info?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(warning)
        provider?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        details?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (detail in it) detail.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        payment?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (payment in it) payment.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        beneficiary?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // The map is written as the flag, then the size, then one key and value per entry.
        searchParams?.let {
            dest.writeInt(1)
            dest.writeInt(searchParams.size)
            for (pair in searchParams) {
                dest.writeString(pair.key)
                dest.writeString(pair.value)
            }
        } ?: dest.writeInt(0)
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckResult> = object : Parcelable.Creator<CheckResult> {
            override fun createFromParcel(parcel: Parcel) = CheckResult(parcel)
            // The framework fills the returned array of nulls itself.
            override fun newArray(size: Int) = arrayOfNulls<CheckResult>(size)
        }
    }
}
