package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * [SuggestedAmounts] represents the suggested top-up amounts for different types.
 *
 * @property default List of default suggested amounts.
 * @property globalCredit List of suggested amounts for global credit type.
 * @property fastexTopup List of suggested amounts for fastex top-up type.
 */
@JsonClass(generateAdapter = true)
data class SuggestedAmounts(
    val default: List<Int>?,
    @Json(name = "global_credit") val globalCredit: List<Int>?,
    @Json(name = "fastex_topup") val fastexTopup: List<Int>?
)
