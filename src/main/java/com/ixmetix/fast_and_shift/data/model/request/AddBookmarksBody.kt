/*
 * Request body holding a list of integer bookmarks to add.
 */
package com.ixmetix.fast_and_shift.data.model.request

data class AddBookmarksBody(
    val bookmarks: List<Int>
)
