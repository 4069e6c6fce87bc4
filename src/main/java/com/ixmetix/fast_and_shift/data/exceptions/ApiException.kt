/*
 * An IOException subtype whose message defaults to an empty string.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import java.io.IOException

@Keep
class ApiException(
    override val message: String = "",
) : IOException(message)
