/*
 * Holds a decoded user profile payload: an optional profile plus a mutable verification token read
 * from its snake_case key.
 */
package com.ixmetix.fast_and_shift.data.model.response

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UserProfileResponse(
    val profile: Profile?,

    @field:Json(name = "verification_token")
    var verificationToken: String? = null
)
