/*
 * Holds only a nullable message string from a verification reply.
 */
package com.ixmetix.fast_and_shift.data.model.response

data class VerifyResponse(
    val message: String?
)
