/*
 * Halves an int, returning null unless the half is at least one.
 */
package com.zenmebex.internal

internal object HalfIfPositive : (Int) -> Int? {
    override fun invoke(i: Int): Int? {
        val result = i / 2
        // Division truncates toward zero, so 3 gives 1, while 1 and every negative give null.
        return if (result > 0) result else null
    }
}
