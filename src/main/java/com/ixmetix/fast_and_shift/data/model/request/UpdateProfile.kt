/*
 * Request body for a profile update in which every field is nullable and defaults to null, so
 * callers set only what they change. @Json maps the camelCase properties to snake_case keys.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateProfile(
    @Json(name = "profile_photo")
    val profilePhoto: String? = null,
    @Json(name = "get_statement")
    val getStatement: Boolean? = null,
    @Json(name = "default_payment_method")
    val defaultPaymentMethod: String? = null,
    @Json(name = "default_payment_method_id")
    val defaultPaymentMethodId: String? = null,
    val username: String? = null,
    val email: String? = null
)
