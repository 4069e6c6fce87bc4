/*
 * Function object that returns a map entry's list of integer ranges, usable wherever a lambda of
 * that shape is expected.
 */
package com.zenmebex.internal

import android.util.Range

internal object EntryValueExtractor : (Map.Entry<Int, List<Range<Int>>>) -> List<Range<Int>> {
    override fun invoke(entry: Map.Entry<Int, List<Range<Int>>>): List<Range<Int>> {
        return entry.value
    }
}
