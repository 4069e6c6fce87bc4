package com.ixmetix.fast_and_shift.data.model.response

/**
 * Answer of license-point/add/ssn: the text shown to the user.
 */
data class AddSsnResponse(
    val message: String?
)
