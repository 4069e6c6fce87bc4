package com.ixmetix.fast_and_shift.data.model.response

/**
 * Answer of bookmark/add; its callers only take its arrival as the event.
 */
class AddFavoriteResponse
