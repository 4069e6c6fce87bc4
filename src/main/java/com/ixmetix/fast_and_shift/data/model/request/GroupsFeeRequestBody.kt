/*
 * Wraps a required list of FeeRequest items under the JSON key data.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupsFeeRequestBody(val data: List<FeeRequest>)
