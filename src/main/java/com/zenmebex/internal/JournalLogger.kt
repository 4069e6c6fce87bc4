/*
 * Collects SDK log lines and events, turns each into a LogEntry stamped with the current session,
 * trace and user values, and puts it on an upload queue when the configured Dimension level covers
 * it or the caller forces it. Loading the object starts three background threads: the journal
 * worker, LogSendTask, which drains the upload queue into storage, and LogUploadTask, which reads
 * stored records back and sends them through flushBatch. While the JournalBuffer reports
 * collecting, log lines are also copied into a pending queue. Thread names, separators and charset
 * names are rebuilt at run time by the helper routines, which call static methods found by
 * reflection through a shared cache.
 */
package com.zenmebex.internal

import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.LogEntry.LogEntryData
import com.zenmebex.internal.LogEntry.LogEntryData.LogEntryExtra
import com.zenmebex.internal.LogEntry.LogEntryType
import com.zenmebex.liveness.sdk.core.LivenessSdk
import com.zenmebex.liveness.sdk.core.ResultCallback
import com.zenmebex.liveness.sdk.exceptions.OzException
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.text.DateFormat
import java.util.UUID
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import journal.JournalBuffer
import kotlin.Pair
import kotlin.Unit
import kotlin.concurrent.thread

object JournalLogger {

    /**
     * Key characters and seeds read by decryptPairs and decodeTable; they are declared as vars,
     * but nothing in this object assigns them after initialization.
     */
    private var keyMaskA: Char = 0x0815.toChar()
    private var keyShiftA: Char = 0x02D7.toChar()
    private var keyShiftB: Char = 0x134B.toChar()
    private var hashSeed = 393825574
    private var keyMaskB: Char = 0x4440.toChar()
    /**
     * decodeTable checks decodeFromBytes first, so while both flags are true the byte branch is
     * taken and the char and index branches are not reached.
     */
    private var decodeFromChars = true
    private var decodeFromBytes = true

    /**
     * charTable is the substitution table that decodeTable maps through; the first byte of
     * byteTable is the key passed to decodeMethodName.
     */
    private var charTable = charArrayOf()
    private var byteTable = byteArrayOf()
    private var xorSeed: Int = 0x6D

    /**
     * Shared through getDateFormat; it formats a short date with a medium time in the default
     * locale.
     */
    private val dateFormat: DateFormat = DateFormat.getDateTimeInstance(
        DateFormat.SHORT,
        DateFormat.MEDIUM,
    )

    /**
     * pendingLogs holds (tag, content) pairs captured by logMessage while journalBuffer is
     * collecting. uploadQueue is unbounded: enqueueWithLevel is its producer and LogSendTask takes
     * from it.
     */
    private val pendingLogs = LinkedBlockingQueue<Pair<String, String>>()
    private val uploadQueue = LinkedBlockingQueue<LogEntry>()
    /**
     * Handle to the thread started by startWorker; stopWorker uses it to interrupt and join that
     * thread before starting a new one.
     */
    private var worker: Thread? = null

    private var journalBuffer = JournalBuffer()

    /**
     * enqueueWithLevel accepts an unforced entry only when this level covers the entry's
     * Dimension.
     */
    private var logLevel: Dimension = Dimension.OTHER

    /**
     * A fresh random UUID each time the object is loaded, and traceId starts with the same value;
     * entries copy these fields when they are built, so the setters only affect later entries.
     */
    private var sessionId = UUID.randomUUID().toString()
    private var traceId: String? = sessionId
    private var userKey: String? = null

    /**
     * The journal worker starts first, then the send and upload threads; each thread name is
     * decoded on the spot and interned.
     */
    init {
        startWorker()
        thread(
            name = decodeTable(127 - KeyEvent.normalizeMetaState(0), null, null, "").intern(),
            block = LogSendTask,
        )
        thread(
            name = decodeTable(
                127 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                null,
                null,
                "",
            ).intern(),
            block = LogUploadTask,
        )
    }

    /**
     * Вызывает статический метод, найденный через рефлексию, и кэширует найденный метод.
     */
    private inline fun invokeCached(key: Int, args: Array<Any?>, resolve: () -> Method): Any? {
        // The Method is resolved at most once per key. The resolve lambda runs only on a cache
        // miss, and later calls with the same key reuse the stored Method.
        try {
            val cache = JournalObserver.methodCache
            var method = cache.get(key)
            if (method == null) {
                method = resolve()
                cache.put(key, method)
            }
            // A null receiver means the call targets a static method.
            return (method as Method).invoke(null, *args)
        } catch (e: Throwable) {
            // Reflection wraps failures thrown by the target, so the cause is rethrown to let
            // callers see the method's own exception; a throwable with no cause is rethrown as is.
            throw e.cause ?: e
        }
    }

    /**
     * Расшифровывает строку парами символов за 16 раундов.
     */
    private fun decryptPairs(encoded: String, length: Int): String {
        val chars = encoded.toCharArray()
        val cursor = PairCursor()
        val result = CharArray(chars.size)
        cursor.position = 0
        val pair = CharArray(2)
        val intType = Int::class.javaPrimitiveType
        // Input is consumed two chars at a time and chars[start + 1] is read unconditionally, so
        // the encoded string must have an even length.
        while (cursor.position < chars.size) {
            val start = cursor.position
            pair[0] = chars[start]
            pair[1] = chars[start + 1]
            // delta falls by 40503 on each of the 16 rounds in Int arithmetic: 58224, then 17721,
            // then -22782, and so on.
            var delta = 58224
            var round = 0
            while (round < 16) {
                val low = pair[1]
                val high = pair[0]
                // Each round updates the two halves in turn. The second char is replaced by a
                // reflective result computed from the first char, delta and keyMaskB, and then the
                // first char is replaced from the new second char, delta and keyShiftB.
                val firstMix = (high.code + delta) xor
                    ((high.code shl 4) + (keyMaskA.code.toLong() xor 0xd9b5308ba10e31e5uL.toLong()).toInt().toChar().code)
                pair[1] = invokeCached(
                    -851597664,
                    arrayOf<Any?>(low.code, firstMix, high.code ushr 5, keyMaskB.code),
                ) {
                    // Runs only on the first miss for this cache key; every later round and call
                    // reuses the cached Method.
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val pairClass = JournalObserver.resolveClass(
                        39 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 211,
                        (31174 - (Process.myPid() shr 22)).toChar(),
                    ) as Class<*>
                    pairClass.getMethod("", intType, intType, intType, intType)
                } as Char
                val first = pair[0]
                val mixed = pair[1]
                val secondMix = (mixed.code + delta) xor
                    ((mixed.code shl 4) + (keyShiftA.code.toLong() xor 0xd9b5308ba10e31e5uL.toLong()).toInt().toChar().code)
                // Uses the same cache key as the call above, so the Method cached there is reused
                // for this half too.
                pair[0] = invokeCached(
                    -851597664,
                    arrayOf<Any?>(first.code, secondMix, mixed.code ushr 5, keyShiftB.code),
                ) {
                    val scaleA = TypedValue.complexToFloat(0)
                    val scaleB = TypedValue.complexToFloat(0)
                    val pairClass = JournalObserver.resolveClass(
                        38 - (if (scaleA > 0.0f) 1 else if (scaleA == 0.0f) 0 else -1),
                        211 - (if (scaleB > 0.0f) 1 else if (scaleB == 0.0f) 0 else -1),
                        (31173 - TextUtils.indexOf("", '0')).toChar(),
                    ) as Class<*>
                    pairClass.getMethod("", intType, intType, intType, intType)
                } as Char
                delta -= 40503
                round++
            }
            // The decoded pair goes back to the same positions it was read from.
            val position = cursor.position
            result[position] = pair[0]
            result[position + 1] = pair[1]
            // Nothing else in the loop changes cursor.position, so the loop ends only because this
            // reflective call advances the cursor.
            invokeCached(805147713, arrayOf<Any?>(cursor, cursor)) {
                val cursorClass = JournalObserver.resolveClass(
                    KeyEvent.normalizeMetaState(0) + 48,
                    KeyEvent.normalizeMetaState(0) + 1506,
                    (1846 - TextUtils.indexOf("", '0')).toChar(),
                ) as Class<*>
                val key = byteTable[0]
                cursorClass.getMethod(decodeMethodName(key, key, key.toShort()), Any::class.java, Any::class.java)
            }
        }
        // Only the first length chars are kept, so trailing padding is dropped; length must not
        // exceed the input size.
        return String(result, 0, length)
    }

    /**
     * Декодирует строку через таблицу символов, читая исходные данные с конца.
     */
    private fun decodeTable(offset: Int, chars: String?, indices: IntArray?, bytes: String?): String {
        val encodedBytes = bytes?.toByteArray(Charset.forName(""))
        val encodedChars = chars?.toCharArray()
        val cursor = ReverseCursor()
        val source = charTable
        val intType = Int::class.javaPrimitiveType
        // The working table is rebuilt on every call by passing each char of charTable through a
        // cached reflective method.
        val table = CharArray(source.size)
        for (index in source.indices) {
            table[index] = invokeCached(-355238990, arrayOf<Any?>(source[index].code)) {
                val first = (KeyEvent.getMaxKeyCode() shr 16) + 44
                val second = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 3211
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                val tableClass = JournalObserver.resolveClass(
                    first,
                    second,
                    ((if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 48273).toChar(),
                ) as Class<*>
                val nameSeed = (xorSeed and 0x16).toByte()
                val key = byteTable[0]
                tableClass.getMethod(decodeMethodName(nameSeed, key, key.toShort()), intType)
            } as Char
        }
        // A single seed is derived from hashSeed and subtracted from every looked-up table char
        // below.
        val seed = invokeCached(257528141, arrayOf<Any?>(hashSeed)) {
            val first = 64 - (ViewConfiguration.getWindowTouchSlop() shr 8)
            val minVolume = AudioTrack.getMinVolume()
            val cpuTime = Process.getElapsedCpuTime()
            val seedClass = JournalObserver.resolveClass(
                first,
                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 3020,
                ((if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 57721).toChar(),
            ) as Class<*>
            val key = byteTable[0]
            seedClass.getMethod(decodeMethodName(11, key, key.toShort()), intType)
        } as Int

        // Input is read from the end: with three bytes, result[0] comes from encodedBytes[2]. Here
        // offset is added to the byte value, while the char and index branches below subtract it.
        if (decodeFromBytes) {
            cursor.length = encodedBytes!!.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                val index = cursor.index
                val last = cursor.length - 1
                result[index] = (table[encodedBytes[last - index] + offset].code - seed).toChar()
                // As in decryptPairs, the loop relies on this reflective call to advance
                // cursor.index.
                invokeCached(1651202225, arrayOf<Any?>(cursor, cursor)) {
                    val cursorClass = JournalObserver.resolveClass(
                        47 - Process.getGidForName(""),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 2446,
                        (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                    ) as Class<*>
                    val key = byteTable[0]
                    cursorClass.getMethod(decodeMethodName(10, key, key.toShort()), Any::class.java, Any::class.java)
                }
            }
            return String(result)
        }

        if (decodeFromChars) {
            cursor.length = encodedChars!!.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                val index = cursor.index
                val last = cursor.length - 1
                result[index] = (table[encodedChars[last - index].code - offset].code - seed).toChar()
                invokeCached(1651202225, arrayOf<Any?>(cursor, cursor)) {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val first = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 47
                    val second = 2446 - (Process.myPid() shr 22)
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val cursorClass = JournalObserver.resolveClass(
                        first,
                        second,
                        ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar(),
                    ) as Class<*>
                    val key = byteTable[0]
                    cursorClass.getMethod(decodeMethodName(10, key, key.toShort()), Any::class.java, Any::class.java)
                }
            }
            return String(result)
        }

        // Reached only when both flags are false; unlike the other branches, this one advances
        // cursor.index itself.
        cursor.length = indices!!.size
        val result = CharArray(cursor.length)
        cursor.index = 0
        while (cursor.index < cursor.length) {
            val index = cursor.index
            val last = cursor.length - 1
            result[index] = (table[indices[last - index] - offset].code - seed).toChar()
            cursor.index = index + 1
        }
        return String(result)
    }

    /**
     * Собирает имя метода из байтовой таблицы.
     */
    private fun decodeMethodName(first: Byte, second: Byte, third: Short): String {
        // Builds third * 3 + 1 bytes as a running sum. The first byte is first + 98, and each
        // later byte adds byteTable[index], starting at index 5 - 2 * second. For example, first =
        // 1 gives 99 as the first byte. Each sum is truncated by toByte, and ISO-8859-1 maps every
        // byte to one char.
        val table = byteTable
        var index = 4 - second * 2
        var value = first + 98
        val last = third * 3
        val out = ByteArray(last + 1)
        var pos = -1
        while (true) {
            pos++
            index++
            out[pos] = value.toByte()
            if (pos == last) {
                return String(out, Charsets.ISO_8859_1)
            }
            value += table[index]
        }
    }

    fun setSessionId(id: String) {
        sessionId = id
    }

    fun setTraceId(id: String?) {
        traceId = id
    }

    fun setUserKey(key: String?) {
        userKey = key
    }

    fun getSessionId(): String = sessionId

    /**
     * Returns the live queue rather than a copy, so callers share it with logMessage.
     */
    fun getPendingLogs(): LinkedBlockingQueue<Pair<String, String>> = pendingLogs

    fun getUploadQueue(): LinkedBlockingQueue<LogEntry> = uploadQueue

    fun setLogLevel(level: Dimension) {
        logLevel = level
    }

    fun getDateFormat(): DateFormat = dateFormat

    fun logMessage(tag: String, message: String) {
        val threadName = Thread.currentThread().toString()
        val separator = decryptPairs("", (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2).intern()

        // The content is the current thread's description, then the decoded separator, then the
        // message.
        val content = buildString(16) {
            append("")
            append(threadName)
            append(separator)
            append(message)
        }

        // A line is queued in pendingLogs only while the buffer reports collecting. The upload
        // path below does not depend on that check.
        journalBuffer.update()
        if (journalBuffer.isCollecting()) {
            pendingLogs.put(Pair(tag, content))
        }

        // Lines with this decoded tag are kept out of the upload queue, although they may still
        // have gone into pendingLogs.
        val ignoredTag = decodeTable(127 - ((Process.getThreadPriority(0) + 20) shr 6), null, null, "").intern()
        if (tag != ignoredTag) {
            val λ = LogEntryData(mMessage = content)
            enqueueWithLevel(LogEntryType.LOG, λ)
        }
    }

    fun enqueueText(message: String? = null, userData: LogEntryExtra? = null) {
        // Events carry an optional message and extra data and are filtered by the EVENTS
        // dimension.
        val λ = LogEntryData(mMessage = message, mData = userData)
        enqueueWithLevel(LogEntryType.EVENT, λ)
    }

    fun enqueueWithLevel(
        type: LogEntryType,
        entryData: LogEntryData,
        time: Long? = null,
        force: Boolean = false,
    ) {
        // Every entry gets a new UUID and falls back to the current wall-clock time when none is
        // given; session, trace and user are read at this moment.
        val λ = LogEntry(
            mId = UUID.randomUUID().toString(),
            mTime = time ?: System.currentTimeMillis(),
            mLevel = type.value,
            mData = entryData,
            mSessionId = sessionId,
            mTraceId = traceId,
            mUserHash = userKey,
        )

        // LOG maps to LOGS and EVENT to EVENTS; any other type value falls under OTHER.
        val level = when (λ.mLevel) {
            LogEntryType.LOG.value -> Dimension.LOGS
            LogEntryType.EVENT.value -> Dimension.EVENTS
            else -> Dimension.OTHER
        }

        // force bypasses the level check entirely.
        val shouldSend = if (force || logLevel.covers(level)) λ else null
        if (shouldSend != null) {
            // markEntry is called only for accepted entries, and before the put; put on this
            // unbounded queue does not wait for space.
            journalBuffer.markEntry()
            uploadQueue.put(shouldSend)
        }
    }

    private fun flushBatch(batch: List<LogEntry>): Boolean {
        // A capacity-one queue hands the async result back. take() blocks the caller until
        // sendBatch reports through either callback: success gives true and any OzException gives
        // false.
        val queue = ArrayBlockingQueue<Boolean>(1)

        LivenessSdk.service.sendBatch(
            batch,
            object : ResultCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    queue.put(true)
                }

                override fun onFailure(error: OzException) {
                    queue.put(false)
                }
            },
        )

        return queue.take()
    }

    private fun startWorker() {
        val name = decryptPairs("", ExpandableListView.getPackedPositionChild(0L) + 19).intern()
        worker = thread(name = name, block = JournalWorkerTask)
    }

    /**
     * Останавливает рабочий поток, удаляет файл журнала и запускает поток заново.
     */
    fun stopWorker() {
        val existing = worker
        // The field is cleared before interrupting, and join waits until the old thread has ended,
        // so the file delete below happens while no worker runs.
        worker = null
        if (existing != null) {
            existing.interrupt()
            existing.join()
        }

        try {
            // A failed delete is ignored, and the worker is restarted either way.
            LogFiles.journalFile().delete()
        } catch (e: Throwable) {
        }

        startWorker()
    }

    fun readFileContents(): String {
        // Any failure, such as a missing file or an unknown charset name, yields an empty string
        // instead of an exception.
        return try {
            val bytes = LogFiles.journalFile().readBytes()
            val charsetName = decryptPairs("", 5 - ((Process.getThreadPriority(0) + 20) shr 6)).intern()
            String(
                bytes,
                Charset.forName(charsetName),
            )
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * A blocking entry point used by LogUploadTask; it returns only after the send has reported
     * success or failure.
     */
    fun sendAndWait(batch: List<LogEntry>): Boolean {
        return flushBatch(batch)
    }
}
