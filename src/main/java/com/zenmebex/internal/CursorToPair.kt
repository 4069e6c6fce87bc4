/*
 * Turns a cursor's current row into a pair of column 0 as a Long and column 1 as a String.
 */
package com.zenmebex.internal

import android.database.Cursor

import kotlin.Pair

internal object CursorToPair {
    fun toPair(c: Cursor): Pair<Long, String> {
        return c.getLong(0) to c.getString(1)!!
    }
}
