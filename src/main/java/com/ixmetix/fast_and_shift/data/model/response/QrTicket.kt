/*
 * Parcelable holder for a QR ticket's guid, name and message, all nullable.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class QrTicket(
    val guid: String?,
    val ticketName: String?,
    val message: String?
) : Parcelable
