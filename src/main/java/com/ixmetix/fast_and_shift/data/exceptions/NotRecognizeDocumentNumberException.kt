/*
 * Exception that takes its possibly null message from an overriding property rather than the
 * superclass constructor.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep

@Keep
class NotRecognizeDocumentNumberException(override val message: String?) : Exception()
