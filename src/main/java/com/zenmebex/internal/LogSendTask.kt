/*
 * Runs forever on its own thread. It takes each LogEntry from JournalLogger's upload queue,
 * serializes it to JSON, Base64-encodes it, encrypts it natively, Base64-encodes it again and
 * stores the text in RecordStore with the entry's time.
 */
package com.zenmebex.internal

import android.util.Base64
import com.zenmebex.liveness.sdk.core.NativeLibWrapper
import java.nio.charset.Charset
import kotlin.text.Charsets

/**
 * Шифрует логи из очереди и записывает их в хранилище.
 */
internal object LogSendTask : () -> Unit {

    override fun invoke() {
        processQueue()
    }

    private fun processQueue() {
        while (true) {
            // take() blocks while the queue is empty.
            val item = JournalLogger.getUploadQueue().take()
            // An entry that fails any step is dropped silently, so one bad entry does not stop the
            // loop.
            try {
                val json = getGson().toJson(item)
                val charset: Charset = Charsets.UTF_8
                val encodedBytes = Base64.encode(json.toByteArray(charset), Base64.DEFAULT)
                val encrypted = NativeLibWrapper.encryptLogData(encodedBytes)
                val text = String(Base64.encode(encrypted, Base64.DEFAULT), charset)
                RecordStore.insertRecord(item.mTime, text)
            } catch (e: Throwable) {
            }
        }
    }
}
