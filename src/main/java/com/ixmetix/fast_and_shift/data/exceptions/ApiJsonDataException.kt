/*
 * Another IOException subtype carrying a message that defaults to empty.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import java.io.IOException

@Keep
class ApiJsonDataException(override val message: String = "",) : IOException(message)
