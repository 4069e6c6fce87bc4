/*
 * Returns the String half of a pair and drops its first value.
 */
package com.zenmebex.internal

import kotlin.Pair

internal object PairToName {
    fun extractSecond(p: Pair<*, String>): String {
        return p.second
    }
}
