package com.zenmebex.internal

/** The SDK's checks on its own inputs: a failed one stops the step with its message. */
object Assertions {
    fun assertTrue(condition: Boolean, message: String) {
        if (!condition) throw IllegalStateException(message)
    }
}
