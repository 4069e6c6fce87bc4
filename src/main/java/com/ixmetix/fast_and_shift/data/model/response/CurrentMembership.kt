/*
 * Holds a membership's id, name, start date and end date, all nullable.
 */
package com.ixmetix.fast_and_shift.data.model.response

data class CurrentMembership(
    val id: Long?,
    val name: String?,
    val endDate: String?,
    val startDate: String?
)
