/*
 * Request body holding one required bank string for attaching an account.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class AttachAccountRequest(
    val bank: String,
)
