/*
 * Orders map entries by Int key from largest to smallest by swapping compareValues' arguments.
 */
package com.zenmebex.internal

import java.util.Comparator

class KeyDescendingComparator : Comparator<Map.Entry<Int, Any?>> {
    override fun compare(o1: Map.Entry<Int, Any?>, o2: Map.Entry<Int, Any?>): Int {
        return compareValues(o2.key, o1.key)
    }
}
