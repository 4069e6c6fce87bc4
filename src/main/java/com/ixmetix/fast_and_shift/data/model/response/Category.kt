/*
 * Holds one category entry in which every field may be null, with snake_case JSON keys mapped to
 * action_url and is_external_browser_required.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
    val icon : String?,
    val name : String?,
    @Json(name = "action_url")
    val actionUrl : String?,
    @Json(name = "is_external_browser_required")
    val isExternalBrowserRequired : Boolean?
)
