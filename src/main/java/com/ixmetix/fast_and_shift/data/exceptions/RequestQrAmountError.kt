package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Same shape as ReplenishError; kept and handled by a generated Moshi adapter.
 */
@Keep
@JsonClass(generateAdapter = true)
data class RequestQrAmountError(val amount: String?) : BaseError()
