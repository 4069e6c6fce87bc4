package support

import com.zenmebex.liveness.sdk.exceptions.OzException

/** Formats an SDK error for the SDK's journal: its code, if it has one, and its message. */
object ErrorFormatter {
    fun format(error: OzException): String =
        (error.errorCode?.let { "[$it] " } ?: "") + error.message
}
