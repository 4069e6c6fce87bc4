/*
 * Models a JSON object whose providers field is an optional list of integers.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProviderTopResponse(
    val providers: List<Int>?)
