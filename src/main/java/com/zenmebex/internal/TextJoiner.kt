package com.zenmebex.internal

/** Joins a decoded prefix and a value. */
object TextJoiner {
    fun join(prefix: String, value: String): String = prefix + value
}
