/*
 * Wraps one username string as a request body.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class SendOtpRequest(
    val username: String
)
