package com.zenmebex.internal

import android.content.Context
import android.os.Build
import java.io.File

/** Tells an emulator by the build properties that emulator images carry. */
class SuspiciousEnvironmentDetector(private val context: Context) : EnvironmentCheck {
    override fun check(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE in setOf("goldfish", "ranchu") ||
            Build.PRODUCT.contains("sdk_gphone")
}

/** Looks for an `su` binary on the executable path. */
class RootChecker : EnvironmentCheck {
    override fun check(): Boolean =
        System.getenv("PATH").orEmpty().split(':').any { File(it, "su").exists() }
}
