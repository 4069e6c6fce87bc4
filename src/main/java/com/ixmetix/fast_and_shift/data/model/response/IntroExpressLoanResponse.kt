/*
 * Carries the decoded express loan intro data and copies itself into and out of an Android Parcel.
 * JSON field names come from the @field:Json annotations. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order and layout. Each nullable list or object
 * is preceded by an int flag (0 for null, 1 for present). A list then adds its size and its
 * elements. Strings and the terms list rely on Parcel's own null encoding. A change to one side
 * must be mirrored on the other, or every later field is read from the wrong offset.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class IntroExpressLoanResponse(
    @field:Json(name = "credit_conditions")
    val creditConditions: List<ExpressLoanKeyValue>?,
    @field:Json(name = "info_message")
    val infoMessage: String?,
    val amounts: List<Double>?,
    @field:Json(name = "user_data")
    val userData: ExpressLoanUserData?,
    @field:Json(name = "debate_solution")
    val debateSolution: List<ServiceMain>?,
    @field:Json(name = "notification_method")
    val notificationMethod: List<ServiceMain>?,
    val terms: List<String>?,
    @field:Json(name = "agreement_info")
    val agreementInfo: String,
) : Parcelable {
    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's Parcel
     * looks up to rebuild this class.
     */
    companion object CREATOR : Parcelable.Creator<IntroExpressLoanResponse> {
        override fun createFromParcel(parcel: Parcel): IntroExpressLoanResponse {
            // Nullable values are preceded by a presence flag (0 = null)
            val creditConditions = if (parcel.readInt() == 0) {
                null
            } else {
                // Example: two credit conditions arrive as 1, 2, then two element payloads; the
                // size presizes the ArrayList and drives repeat.
                val size = parcel.readInt()
                ArrayList<ExpressLoanKeyValue>(size).apply {
                    // parcelableCreator resolves ExpressLoanKeyValue's own creator; each element
                    // was written inline by its writeToParcel with no per-element flag.
                    repeat(size) { add(parcelableCreator<ExpressLoanKeyValue>().createFromParcel(parcel)) }
                }
            }
            // readString returns null for a string written as null, so infoMessage needs no
            // presence flag.
            val infoMessage = parcel.readString()
            val amounts = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<Double>(size).apply {
                    // Doubles are read back as raw values in the order the write loop emitted
                    // them.
                    repeat(size) { add(parcel.readDouble()) }
                }
            }
            val userData = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<ExpressLoanUserData>().createFromParcel(parcel)
            }
            val debateSolution = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<ServiceMain>(size).apply {
                    // Both ServiceMain lists share this element layout, read through ServiceMain's
                    // creator.
                    repeat(size) { add(ServiceMain.CREATOR.createFromParcel(parcel)) }
                }
            }
            val notificationMethod = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<ServiceMain>(size).apply {
                    repeat(size) { add(ServiceMain.CREATOR.createFromParcel(parcel)) }
                }
            }
            // terms and agreementInfo are read inside the argument list; left-to-right evaluation
            // keeps them in write order. The !! throws if agreement_info was written as null,
            // which writeToParcel never does because the property is non-null.
            return IntroExpressLoanResponse(
                creditConditions,
                infoMessage,
                amounts,
                userData,
                debateSolution,
                notificationMethod,
                parcel.createStringArrayList(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<IntroExpressLoanResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the contract createFromParcel reads against.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (creditConditions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(creditConditions.size)
            for (value in creditConditions) {
                value.writeToParcel(parcel, flags)
            }
        }
        // writeString encodes null itself, matching readString above.
        parcel.writeString(infoMessage)
        if (amounts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(amounts.size)
            for (number in amounts) {
                parcel.writeDouble(number)
            }
        }
        if (userData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userData.writeToParcel(parcel, flags)
        }
        if (debateSolution == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(debateSolution.size)
            for (main in debateSolution) {
                main.writeToParcel(parcel, flags)
            }
        }
        if (notificationMethod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(notificationMethod.size)
            for (main in notificationMethod) {
                main.writeToParcel(parcel, flags)
            }
        }
        // writeStringList encodes a null list itself, so createStringArrayList restores null
        // without a separate flag.
        parcel.writeStringList(terms)
        parcel.writeString(agreementInfo)
    }

}
