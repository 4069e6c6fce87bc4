package com.ixmetix.fast_and_shift.data.model.response

/**
 * Answer of car/add and car/update; its callers only take its arrival as the event.
 */
class AddUpdateCarResponse
