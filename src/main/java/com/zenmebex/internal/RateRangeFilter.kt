/*
 * Accepts a Range<Int> whose upper bound is at most 30 and lower bound at most 20.
 */
package com.zenmebex.internal

import android.util.Range

internal object RateRangeFilter : (Range<Int>) -> Boolean {
    override fun invoke(range: Range<Int>): Boolean = range.upper <= 30 && range.lower <= 20
}
