package com.zenmebex.internal

import com.zenmebex.liveness.sdk.core.LivenessSdk

/** The SDK's version, as its build records it. */
object Telemetry {
    fun version(): String = LivenessSdk::class.java.`package`?.implementationVersion.orEmpty()
}
