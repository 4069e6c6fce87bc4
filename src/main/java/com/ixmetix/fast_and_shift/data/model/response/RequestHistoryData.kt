/*
 * Maps one request-history entry from JSON through Moshi and lets it travel between Android
 * components as a Parcelable, exposing its fields through the RequestWallet methods. writeToParcel
 * and CREATOR.createFromParcel form a matched pair. They write and read the fields in the same
 * order, with the same nullable encoding: a presence flag of 0 or 1, followed by the value only
 * when the flag is 1. Any field added, removed or reordered must change both sides together, or
 * every later field is read from the wrong position.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class RequestHistoryData(
    val id: Int?,
    @Json(name = "amount_requested") val amountRequested: Int?,
    @Json(name = "amount_approved") val amountApproved: Int?,
    @Json(name = "beneficiary_ixmetix_id") val beneficiaryIxmeTixId: String?,
    @Json(name = "sponsor_ixmetix_id") val sponsorIxmeTixId: String?,
    val details: WalletDetails?,
    var mustScroll: Boolean? = false,
    @Json(name = "approved_at") val approvedAt: String?,
    @Json(name = "created_at") val createdAt: String?,
    val status: String?,
    @Json(name = "request_type") val requestType: String?,
    @Json(name = "sponsor_name") val sponsorName: String?,
    @Json(name = "beneficiary_name") val beneficiaryName: String?,
    @Json(name = "yoyo_beneficiary") val yoyoBeneficiary: Boolean?,
    @Json(name = "allowed_payment_methods") val allowedPaymentMethods: AllowedPaymentMethods?
) : Parcelable, RequestWallet {
    /**
     * Returns 0 because the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings go through writeString, which encodes null on its own. For example, id null and
     * amountRequested 500 write 0, then 1, 500.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        if (amountRequested == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(amountRequested)
        }
        if (amountApproved == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(amountApproved)
        }
        parcel.writeString(beneficiaryIxmeTixId)
        parcel.writeString(sponsorIxmeTixId)
        if (details == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Details are written inline without a class name, so the reader must call
            // WalletDetails.CREATOR directly at this exact position.
            details.writeToParcel(parcel, flags)
        }
        // mustScroll is mutable, so it is read once into a local
        val mustScroll = mustScroll
        if (mustScroll == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are stored as ints: 1 for true, 0 for false.
            parcel.writeInt(if (mustScroll) 1 else 0)
        }
        parcel.writeString(approvedAt)
        parcel.writeString(createdAt)
        parcel.writeString(status)
        parcel.writeString(requestType)
        parcel.writeString(sponsorName)
        parcel.writeString(beneficiaryName)
        if (yoyoBeneficiary == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (yoyoBeneficiary) 1 else 0)
        }
        if (allowedPaymentMethods == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            allowedPaymentMethods.writeToParcel(parcel, flags)
        }
    }

    /**
     * Turns the integer amount into text, so 1500 becomes "1500" and null stays null.
     */
    override fun requestedAmount(): String? {
        return amountRequested?.toString()
    }

    /**
     * Always null here, since this model has no receipt field.
     */
    override fun receiptAttachment(): String? {
        return null
    }

    override fun splitBillTransactionId(): Nothing? {
        return null
    }

    override fun allowedPaymentMethods(): AllowedPaymentMethods? {
        return allowedPaymentMethods
    }

    override fun beneficiaryIxmeTixId(): String? {
        return beneficiaryIxmeTixId
    }


    override fun beneficiaryName(): String? {
        return beneficiaryName
    }

    override fun id(): Int? {
        return id
    }

    override fun isYoyoBeneficiary(): Boolean? {
        return yoyoBeneficiary
    }


    override fun sponsorName(): String? {
        return sponsorName
    }

    companion object {

        @JvmField
        val CREATOR : Parcelable.Creator<RequestHistoryData> = object :Parcelable.Creator<RequestHistoryData>{
            override fun createFromParcel(parcel: Parcel):RequestHistoryData {
                // Kotlin evaluates arguments left to right, so each presence flag is read just
                // before its value, in the constructor's parameter order that writeToParcel
                // follows.
                return RequestHistoryData(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else WalletDetails.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcelableCreator<AllowedPaymentMethods>().createFromParcel(parcel),
                )
            }

            // Returns an array of nulls of the requested size, for the framework to fill.
            override fun newArray(size:Int): Array<RequestHistoryData?> {
                return Array(size){null}
            }

        }

    }


}
