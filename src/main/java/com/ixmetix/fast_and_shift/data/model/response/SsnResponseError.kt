package com.ixmetix.fast_and_shift.data.model.response

/**
 * [SsnResponseError] represents the error response for the SSN verification.
 *
 * @property ssn The error message for the SSN.
 */
data class SsnResponseError(
    val ssn: String?
)
