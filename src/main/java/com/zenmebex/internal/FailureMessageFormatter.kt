/*
 * Turns a Result into failure text. A LicenseException with a non-null message yields that
 * message; otherwise the exception's own message is used. The literal string "null" is returned
 * when there is no exception or no message.
 */
package com.zenmebex.internal

import com.zenmebex.liveness.sdk.exceptions.LicenseException

internal object FailureMessageFormatter : Function1<Result<*>, CharSequence> {
    override fun invoke(result: Result<*>): CharSequence {
        val error = result.exceptionOrNull()
        val licenseException = error as? LicenseException
        val message = licenseException?.message

        return when {
            licenseException != null && message != null -> message
            error != null -> error.message
            else -> null
        }.toString()
    }
}
