/*
 * IOException subtype whose message defaults to empty when not given.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import java.io.IOException

@Keep
class NotKeyStoreException(override val message: String = "") : IOException(message)
