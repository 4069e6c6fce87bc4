/*
 * Holds a problem report's subject and content; either may be null.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class ProblemRequest(
    val subject: String?,
    val content: String?
)
