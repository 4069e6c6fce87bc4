package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A provider's name in one language, matched by the provider search.
 */
@Parcelize
data class LngForSearch(
    val name: String?
) : Parcelable
