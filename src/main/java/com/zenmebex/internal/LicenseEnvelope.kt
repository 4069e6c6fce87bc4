package com.zenmebex.internal

/** The licence file: its Base64 content, which the native library verifies as a whole. */
class LicenseEnvelope(val content: String? = null)
