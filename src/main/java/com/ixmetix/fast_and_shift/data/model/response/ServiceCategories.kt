/*
 * Holds a nullable list of categories plus an icon string and a name.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceCategories(
    val categories: List<Category>?,
    val icon: String?,
    val name: String?
)
