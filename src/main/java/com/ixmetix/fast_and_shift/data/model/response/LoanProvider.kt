package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json

/**
 * One entry of credit/list; loanAdapter is the credit product code that picks the loan flow.
 */
data class LoanProvider(
    val name: String?,
    val image: String?,
    @Json(name = "adapter") val loanAdapter: String?
)
