/*
 * Collects integer codes in one set for the whole process. Each new code publishes the full set to
 * Analytics and JournalLogger. Once the set is non-empty, resolveFileOrFallback deletes each file
 * it is given and returns one from FileCacheHelper instead.
 */
package com.zenmebex.internal

import android.content.Context
import java.io.File

object StatusCodeTracker {
    /**
     * Duplicate codes do not grow the set, but they still trigger a fresh submission.
     */
    private val pendingCodes = mutableSetOf<Int>()

    // Once any code has been recorded, the given file is dropped in favour of a fallback file.
    @JvmStatic
    fun resolveFileOrFallback(context: Context, file: File): File {
        if (pendingCodes.isNotEmpty()) {
            file.delete()
            return FileCacheHelper.extractAssetToFile(context)
        }
        return file
    }

    @JvmStatic
    fun recordCode(code: Int) {
        pendingCodes.add(code)
        // The same mutable set instance goes to both receivers.
        Analytics.submitSet(pendingCodes)
        JournalLogger.enqueueWithLevel(
            LogEntry.LogEntryType.T,
            LogEntry.LogEntryData(codes = pendingCodes),
            null
        )
    }

    @JvmStatic
    fun reportCode103() = recordCode(103)

    @JvmStatic
    fun reportCode101() = recordCode(101)

    /**
     * These private wrappers ignore their Long arguments.
     */
    @JvmStatic
    private fun reportCode200(i: Long, i2: Long) = recordCode(200)

    @JvmStatic
    private fun reportCode201(i: Long, i2: Long) = recordCode(201)

    @JvmStatic
    private fun reportCode203(i: Long, i2: Long) = recordCode(203)

    @JvmStatic
    private fun reportCode204(i: Long, i2: Long) = recordCode(204)
}
