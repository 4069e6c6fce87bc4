package com.zenmebex.internal

import com.zenmebex.liveness.sdk.exceptions.LicenseException
import v8.m

internal object FailureMessageFormatter : Function1<m, CharSequence> {
    override fun invoke(result: m): CharSequence {
        val error = m.d(result.i())
        val licenseException = error as? LicenseException
        val message = licenseException?.message

        return when {
            licenseException != null && message != null -> message
            error != null -> error.message
            else -> null
        }.toString()
    }
}
