package com.ixmetix.fast_and_shift.data.model.response

/**
 * [SsnRequest] represents the request for the SSN verification.
 *
 * @property ssn The identity SSN.
 */
data class SsnRequest(
    val ssn: String?
)
