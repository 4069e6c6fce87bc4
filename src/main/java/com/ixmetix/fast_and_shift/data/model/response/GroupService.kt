/*
 * Models one service of a group response, with mutable fields for selection, messages, fee and
 * amount that default when absent.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.ixmetix.fast_and_shift.data.model.SwipeInfoUi
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The superclass receives id.toString(), which is the text "null" when id is null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class GroupService(
    val id: Int?,
    val code: String?,
    val details: GroupDetail?,
    var payment: List<ServicePayment>?,
    var provider: Provider?,
    var isChecked: Boolean? = false,
    var error: String? = null,
    var successMessage: String? = null,
    var fee: Int? = 0,
    var insertedAmount: Int? = 0
) : Parcelable, SwipeInfoUi(id.toString())
