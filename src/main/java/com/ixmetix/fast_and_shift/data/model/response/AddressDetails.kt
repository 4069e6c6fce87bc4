package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The station of a PowerFull order: its name and address.
 */
@Parcelize
data class AddressDetails(
    val name: String?,
    val address: String?
) : Parcelable
