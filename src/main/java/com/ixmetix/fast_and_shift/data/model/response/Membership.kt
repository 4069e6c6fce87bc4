/*
 * Holds a membership's id, cost, duration, name and best flag, all nullable.
 */
package com.ixmetix.fast_and_shift.data.model.response

data class Membership(
    val id: Long?,
    val cost: Double?,
    val duration: Int?,
    val isBest: Boolean?,
    val name: String?
)
