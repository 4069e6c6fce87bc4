package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json

/**
 * Answer of card/attach: the page where the card is entered.
 */
data class AddCardResponse(
    @Json(name = "redirect_url") val redirectUrl: String?
)
