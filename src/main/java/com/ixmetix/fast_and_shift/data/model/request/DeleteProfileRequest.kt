/*
 * Holds an optional message that defaults to null, so the request can be built with no arguments.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class DeleteProfileRequest(
    val message: String? = null
)
