/*
 * Holds a problem's message text, declared non-null unlike the other response models.
 */
package com.ixmetix.fast_and_shift.data.model.response

data class ProblemResponse(val message: String)
