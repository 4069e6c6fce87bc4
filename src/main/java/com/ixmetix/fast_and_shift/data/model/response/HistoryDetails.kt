/*
 * Holds one nullable key and value text pair, read from JSON and passed as a Parcelable.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HistoryDetails(val key: String?, val value: String?) : Parcelable
