/*
 * Opens the writable database through a new RecordDbHelper built on the context from
 * LivenessSdk.requireContext().
 */
package com.zenmebex.internal

import android.database.sqlite.SQLiteDatabase

import com.zenmebex.liveness.sdk.core.LivenessSdk

internal object DatabaseProvider {
    fun openWritable(): SQLiteDatabase {
        return RecordStore.RecordDbHelper(LivenessSdk.requireContext()).getWritableDatabase()
    }
}
