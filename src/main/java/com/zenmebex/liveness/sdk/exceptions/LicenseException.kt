package com.zenmebex.liveness.sdk.exceptions

/** A licence that could not be read or did not pass the SDK's checks. */
class LicenseException(message: String) : OzException(message)
