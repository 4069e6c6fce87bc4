package com.zenmebex.internal

import com.zenmebex.liveness.sdk.core.LivenessSdk
import java.io.File

/** The SDK's journal file, in the app's private files. */
object LogFiles {
    fun journalFile(): File = File(LivenessSdk.requireContext().filesDir, "liveness-journal.log")
}

/** Appends the text log that `JournalLogger` collects to the journal file, one line per message. */
object JournalWorkerTask : () -> Unit {
    override fun invoke() {
        try {
            while (true) {
                val (tag, message) = JournalLogger.getPendingLogs().take()
                LogFiles.journalFile().appendText("$tag: $message\n")
            }
        } catch (e: InterruptedException) {
        }
    }
}
