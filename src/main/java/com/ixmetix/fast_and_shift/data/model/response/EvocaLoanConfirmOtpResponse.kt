/*
 * Holds an optional message returned after a one-time-code confirmation.
 */
package com.ixmetix.fast_and_shift.data.model.response

data class EvocaLoanConfirmOtpResponse(
    val message: String?
)
