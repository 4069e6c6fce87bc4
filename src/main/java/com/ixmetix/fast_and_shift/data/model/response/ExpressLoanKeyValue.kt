/*
 * Parcelable pair of two required strings, mapped to JSON fields named key and value.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ExpressLoanKeyValue(
    val key: String,
    val value: String,
) : Parcelable
