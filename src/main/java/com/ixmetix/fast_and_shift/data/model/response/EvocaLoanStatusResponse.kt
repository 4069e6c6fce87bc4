/*
 * Holds a nullable integer status; no JSON annotations are declared here.
 */
package com.ixmetix.fast_and_shift.data.model.response

data class EvocaLoanStatusResponse(
    val status: Int?
)
