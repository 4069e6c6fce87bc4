/*
 * Beneficiary record decoded from JSON and handed between screens as a Parcelable; its id, as
 * text, also keys the swipe-list base type.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.ixmetix.fast_and_shift.data.model.SwipeInfoUi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class BeneficiaryModel(
    val id: Int,
    @Json(name = "user_id")
    val userId: Int?,
    val name: String?,
    val type: String,
    val number: String,
) : SwipeInfoUi(id.toString()), Parcelable {
    /**
     * UI-only flag declared outside the constructor, so Parcelize does not parcel it and the JSON
     * adapter never reads or writes it.
     */
    @Transient
    var isLast: Boolean = false

    @Transient
    var isSelected: Boolean = false
}
