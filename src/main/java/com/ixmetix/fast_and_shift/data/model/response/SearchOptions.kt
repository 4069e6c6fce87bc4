/*
 * Serializable id and text pair. isSelected sits outside the constructor, so equality and copy
 * ignore it.
 */
package com.ixmetix.fast_and_shift.data.model.response

import java.io.Serializable

data class SearchOptions(
    val id: String?,
    val text: String?
): Serializable {
    var isSelected = false
}
