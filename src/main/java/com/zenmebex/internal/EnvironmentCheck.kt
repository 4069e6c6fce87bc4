package com.zenmebex.internal

/** One check of the device environment that `ChecksRunner` runs. */
interface EnvironmentCheck {
    fun check(): Boolean
}
