/*
 * Request body that carries a single address string for a create call.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class WalletXCreateReqBody (
    val address: String
)
