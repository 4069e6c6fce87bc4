/*
 * Parcelable terms entry with optional text; selected becomes true when the JSON omits it.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
public data class ExpressLoanTerms(
    val text: String?,
    val selected: Boolean = true,
):Parcelable
