package com.ixmetix.fast_and_shift.data.model.response

/**
 * Answer of bookmark/add: the id of the new bookmark.
 */
class AddFavoriteResponse(val id: Int? = null)
