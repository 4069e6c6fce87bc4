/*
 * Wraps a single non-null string in the data property, with no Moshi annotations.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class PosBody(val data: String)
