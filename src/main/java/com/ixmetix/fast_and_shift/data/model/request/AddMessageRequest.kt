/*
 * Request body carrying a message text and its receiver.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class AddMessageRequest(
    val message: String,
    val receiver: String
)
