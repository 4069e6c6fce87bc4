/*
 * Holds nullable per-field login error texts on top of the inherited BaseError fields.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LoginError(val username: String?, val password: String?) : BaseError()
