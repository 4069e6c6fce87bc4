/*
 * Runs forever on its own thread. After a two-second delay, it reads pages of stored records,
 * reverses LogSendTask's encoding, shifts each entry's time by an NTP value and sends the page
 * through JournalLogger.sendAndWait. A page leads to a delete call and to reading more pages only
 * after it was sent, and each pass ends with a thirty-second sleep.
 */
package com.zenmebex.internal

import android.util.Base64
import com.google.gson.Gson
import com.zenmebex.liveness.sdk.core.NativeLibWrapper
import kotlin.text.Charsets

/**
 * Уборщик логов. Читает сохранённые логи, расшифровывает, передаёт на отправку и удаляет отправленные.
 */
internal object LogUploadTask : () -> Unit {

    /**
     * Byte table read by decodeName; initBytes sets it when the object loads.
     */
    private var xorSeed: ByteArray = byteArrayOf()

    init {
        initBytes()
    }

    /**
     * Декодирует имя класса из байтовой таблицы.
     */
    private fun decodeName(first: Short, second: Short, seed: Int): String {
        // Produces 37 - 2 * first bytes. The first byte is seed * 4 + 99, and each later byte
        // subtracts table[index], starting at index 4 - 4 * second. For the call (0, 0, 0), that
        // is 37 bytes starting at 99 and reading from index 4.
        var index = 4 - second * 4
        val length = 37 - first * 2
        var value = seed * 4 + 99
        val table = xorSeed
        val out = ByteArray(length)
        var pos = 0
        out[pos++] = value.toByte()
        if (pos != length) {
            var step = table[index].toInt()
            while (true) {
                value -= step
                index++
                out[pos++] = value.toByte()
                if (pos == length) {
                    break
                }
                step = table[index].toInt()
            }
        }
        return String(out, Charsets.ISO_8859_1)
    }

    private fun initBytes() {
        xorSeed = byteArrayOf()
    }

    override fun invoke() {
        uploadLoop()
    }

    private fun uploadLoop() {
        Thread.sleep(2_000L)

        while (true) {
            // The NTP time is fetched once, at the first non-empty page of a pass, and reused for
            // later pages in the same pass.
            var timeOffset: Long? = null
            var morePages: Boolean

            do {
                val page = runCatching { RecordStore.queryEntries() }.getOrNull()
                morePages = false

                if (page != null && page.items.isNotEmpty()) {
                    val currentTime = timeOffset ?: NtpClient.getNtpTime()
                    timeOffset = currentTime
                    val entries = ArrayList<LogEntry>()

                    for (raw in page.items) {
                        val item = try {
                            val encodedBytes = Base64.decode(raw, Base64.DEFAULT)
                            val decodedBytes = NativeLibWrapper.decryptLogData(encodedBytes)
                            val json = String(
                                Base64.decode(decodedBytes, Base64.DEFAULT),
                                Charsets.UTF_8,
                            )
                            val gson: Gson = getGson()
                            val entry =
                                gson.fromJson(json, Class.forName(decodeName(0, 0, 0))) as LogEntry

                            // The stored time is increased by the NTP value rather than replaced;
                            // copy leaves the other fields unchanged.
                            entry.copy(
                                mTime = entry.mTime + currentTime,
                            )
                        } catch (e: Exception) {
                            // A record that fails decoding is skipped and not retried, yet it
                            // still falls under the delete below once the page counts as sent.
                            null
                        }

                        if (item != null) {
                            entries.add(item)
                        }
                    }

                    // A page with no readable entries counts as sent without a network call, so
                    // its records are deleted.
                    val sent = entries.isEmpty() || JournalLogger.sendAndWait(entries)

                    if (sent) {
                        runCatching { RecordStore.deleteById(page.minId) }
                    }

                    // Only a sent page with more data continues the pass; a failed send ends it,
                    // and the same page is retried after the sleep.
                    if (sent && page.hasMore) {
                        morePages = true
                    }
                }
            } while (morePages)

            Thread.sleep(30_000L)
        }
    }
}
