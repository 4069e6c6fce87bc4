/*
 * Wraps one nullable Wallet; the annotation makes Moshi use TransferRequestJsonAdapter.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransferRequest(
    val wallet: Wallet?

) {
}
