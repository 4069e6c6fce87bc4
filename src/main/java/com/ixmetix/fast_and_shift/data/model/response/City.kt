/*
 * Holds a city's id, which may be null.
 */
package com.ixmetix.fast_and_shift.data.model.response

data class City(

    val id: Int?
)
