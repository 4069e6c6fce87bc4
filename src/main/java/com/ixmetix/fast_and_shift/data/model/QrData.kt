/*
 * Groups a QR payload's type, key and amount, all three held as plain strings.
 */
package com.ixmetix.fast_and_shift.data.model

data class QrData(
    val type: String,
    val key: String,
    val amount: String,
)
