/*
 * Lists the names of the device's encoders whose supported types include a type string that is
 * decoded at runtime. getCodecList filters every MediaCodecInfo through EncoderSupportMapper,
 * which asks isSupportedEncoder. That method decodes its type string with decodeString, which
 * resolves helper methods reflectively through JournalObserver and caches them in
 * JournalObserver.methodCache, using decodeName and nameTable to build some method names. Every
 * call also updates the shared counters flowState, flowSeed, decodeState and decodeSeed, so
 * results and branches depend on how many calls came before.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.media.AudioTrack
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import java.lang.reflect.Method

internal object MediaCodecMappers {
    /**
     * Filled by initEncodedChars from the first init block, and read by decodeString at offset +
     * index.
     */
    private lateinit var encodedChars: CharArray
    /**
     * Passed to the second reflective helper as its third argument for every character.
     */
    private var charKey = 0L
    private var nameTable: ByteArray? = null
    private var nameTableMarker = 0
    /**
     * These four counters are only ever assigned as (other + constant) % 128, so from these
     * non-negative starts they stay within 0..127.
     */
    private var decodeState = 0
    private var decodeSeed = 0
    private var flowState = 0
    private var flowSeed = 0

    /**
     * The tables and counters are set here, and Kotlin runs object initializers in textual order,
     * so they exist before EncoderSupportMapper is assigned and before the second init block reads
     * flowSeed.
     */
    init {
        initNameTable()
        decodeState = 0
        decodeSeed = 1
        flowState = 0
        flowSeed = 1
        initEncodedChars()
    }

    val CodecNameMapper: (MediaCodecInfo) -> String = { codecInfo ->
        codecInfo.name
    }

    // The names of the device's encoders that take the SDK's video type.
    fun getCodecList(): List<String> =
        MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.filter(EncoderSupportMapper).map(CodecNameMapper)

    /**
     * Updates flowSeed before the check and again after it, from flowState as isSupportedEncoder
     * leaves it. For example, flowState 110 first gives (110 + 51) % 128 = 33.
     */
    val EncoderSupportMapper: (MediaCodecInfo) -> Boolean = { codecInfo ->
        flowSeed = (flowState + 51) % 128
        val supported = isSupportedEncoder(codecInfo)
        val next = flowState + 113
        flowSeed = next % 128
        if (next % 2 == 0) {
            val trap = 54 / 0
        }
        supported
    }

    /**
     * Starting from flowSeed 1, next is 110, so flowState becomes 110 and the even branch is
     * taken.
     */
    init {
        val next = flowSeed + 109
        flowState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    // True for encoders whose supported types contain the decoded type string.
    private fun isSupportedEncoder(codecInfo: MediaCodecInfo): Boolean {
        // Non-encoders skip decoding and report false.
        val encoder = codecInfo.isEncoder
        var supported = true
        if (encoder) {
            val supportedTypes = codecInfo.supportedTypes
            // getOffsetAfter on an empty string at 0 returns 0, so length is 9, which covers all
            // of encodedChars from offset 0, since getAbsoluteGravity(0, 0) is 0.
            val length = 9 - TextUtils.getOffsetAfter("", 0)
            val offset = Gravity.getAbsoluteGravity(0, 0)
            // For any jump-tap timeout below 65536 ms the shift yields 0, so the key is the fixed
            // char 27787.
            val key = ((ViewConfiguration.getJumpTapTimeout() shr 16) + 27787).toChar()
            val out = arrayOfNulls<Any>(1)
            decodeString(length, offset, key, out)
            // Array.contains compares with equals, so the intern call does not change the outcome.
            if (!supportedTypes.contains((out[0] as String).intern())) {
                flowState = (flowSeed + 47) % 128
                supported = false
            }
        } else {
            flowState = (flowSeed + 47) % 128
            supported = false
        }
        // Runs on every path, overwriting the flowState written in the false branches above.
        val next = flowSeed + 37
        flowState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return supported
    }

    // Decodes `length` characters of encodedChars starting at `offset` through reflectively resolved helpers.
    private fun decodeString(length: Int, offset: Int, key: Char, out: Array<Any?>) {
        // settings.dispatchDisplayHint serves as the loop index. Neither loop increments it
        // itself, so each loop advances only when the reflective "A" call receives settings.
        val settings = OzAttemptsSettings()
        val values = LongArray(length)
        settings.dispatchDisplayHint = 0
        while (settings.dispatchDisplayHint < length) {
            val index = settings.dispatchDisplayHint
            val encoded = encodedChars[offset + index]
            val mixed: Long
            try {
                val args = arrayOf<Any?>(encoded.code)
                val cache = JournalObserver.methodCache
                // Each helper is resolved once per cache key and then reused from
                // JournalObserver.methodCache.
                var method = cache[2108520347]
                if (method == null) {
                    // A touch slop below 256 shifts to 0, giving 46, and getOffsetBefore("", 0) is
                    // 0, giving 3165. A positive elapsedRealtimeNanos has sign 1.
                    val first = (ViewConfiguration.getWindowTouchSlop() shr 8) + 46
                    val second = 3165 - TextUtils.getOffsetBefore("", 0)
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val owner = JournalObserver.resolveClass(
                        first, second,
                        (42120 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar()
                    ) as Class<*>
                    val seed: Byte = 0
                    val shift = (seed - 1).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    // The length argument is (shift + 1) = 0, so decodeName produces a single byte
                    // and never reads nameTable.
                    decodeName(seed.toInt(), shift.toInt(), (shift + 1).toByte().toShort(), nameOut)
                    method = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                    cache[2108520347] = method
                }
                // The first helper turns the encoded char's code into a long that feeds the second
                // helper.
                mixed = (method as Method).invoke(null, *args) as Long
            } catch (e: Throwable) {
                // Rethrows the cause, so a helper's own exception surfaces rather than the
                // reflection wrapper.
                throw e.cause ?: e
            }
            val position = settings.dispatchDisplayHint.toLong()
            val keyValue = charKey
            val decoded: Long
            try {
                // The argument order matches the signature (long, long, long, int): mixed value,
                // character position, charKey, key code.
                val args = arrayOfNulls<Any>(4)
                args[3] = key.code
                args[2] = keyValue
                args[1] = position
                args[0] = mixed
                val cache = JournalObserver.methodCache
                var method = cache[1754185712]
                if (method == null) {
                    val owner = JournalObserver.resolveClass(
                        Color.argb(0, 0, 0, 0) + 47, Color.alpha(0) + 3647,
                        (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
                    ) as Class<*>
                    // Here too shift + 1 is 0, so the name is one byte long.
                    val seed: Byte = 1
                    val shift = (-seed).toByte()
                    val nameOut = arrayOfNulls<Any>(1)
                    decodeName(seed.toInt(), shift.toInt(), (shift + 1).toByte().toShort(), nameOut)
                    val name = nameOut[0] as String
                    val longType = Long::class.javaPrimitiveType
                    method = owner.getMethod(name, longType, longType, longType, Int::class.javaPrimitiveType)
                    cache[1754185712] = method
                }
                decoded = (method as Method).invoke(null, *args) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            values[index] = decoded
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = settings
                args[0] = settings
                val cache = JournalObserver.methodCache
                var method = cache[637251923]
                if (method == null) {
                    val first = 51 - KeyEvent.getDeadChar(0, 0)
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    // The second loop reuses this cache key, so whichever call site resolves it
                    // first fixes the method. The other resolveClass arguments are then never
                    // evaluated.
                    method = (JournalObserver.resolveClass(
                        first,
                        4099 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                        KeyEvent.normalizeMetaState(0).toChar()
                    ) as Class<*>).getMethod("A", Any::class.java, Any::class.java)
                    cache[637251923] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            decodeState = (decodeSeed + 43) % 128
        }
        // Each decoded long keeps only its low 16 bits through toInt().toChar(), so 65601
        // (0x10041) becomes 'A' (65).
        val chars = CharArray(length)
        settings.dispatchDisplayHint = 0
        while (true) {
            val index = settings.dispatchDisplayHint
            if (index >= length) {
                // Once the index reaches length, the chars form the result, which is returned
                // through out[0].
                val result = String(chars)
                val next = decodeState + 29
                decodeSeed = next % 128
                if (next % 2 == 0) {
                    val trap = 17 / 0
                    out[0] = result
                    return
                }
                out[0] = result
                return
            }
            val next = decodeState + 103
            decodeSeed = next % 128
            if (next % 2 == 0) {
                chars[index] = values[index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = settings
                    args[0] = settings
                    val cache = JournalObserver.methodCache
                    var method = cache[637251923]
                    if (method == null) {
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        method = (JournalObserver.resolveClass(
                            52 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1),
                            (Process.myPid() shr 22) + 4098,
                            TextUtils.getCapsMode("", 0, 0).toChar()
                        ) as Class<*>).getMethod("A", Any::class.java, Any::class.java)
                        cache[637251923] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                throw NullPointerException()
            }
            // Stores the character, and the following "A" call moves settings.dispatchDisplayHint
            // on to the next one.
            chars[index] = values[index].toInt().toChar()
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = settings
                args[0] = settings
                val cache = JournalObserver.methodCache
                var method = cache[637251923]
                if (method == null) {
                    val maxVolume = AudioTrack.getMaxVolume()
                    method = (JournalObserver.resolveClass(
                        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 50,
                        4098 - View.MeasureSpec.getMode(0),
                        TextUtils.getCapsMode("", 0, 0).toChar()
                    ) as Class<*>).getMethod("A", Any::class.java, Any::class.java)
                    cache[637251923] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }

    // Builds a reflective method name from nameTable.
    private fun decodeName(seed: Int, offset: Int, length: Short, out: Array<Any?>) {
        val table = nameTable
        val end = length * 4
        var position = offset + 4
        var value = 120 - seed * 2
        val bytes = ByteArray(end + 1)
        var index = -1
        if (table == null) {
            value += end
        }
        while (true) {
            index++
            position++
            bytes[index] = value.toByte()
            // Checked before the table read, so when end is 0 the table is never touched.
            if (index == end) {
                out[0] = String(bytes, Charsets.ISO_8859_1)
                return
            }
            value += table!![position]
        }
    }

    private fun initEncodedChars() {
        // Sets the key used for every character together with the nine encoded chars that
        // decodeString reads.
        charKey = -4899380589117623608L
        encodedChars = charArrayOf('\ua06a', '\u5e2a', '\u5cc6', '\u5b64', '\u590f', '\u57e8', '\u5647', '\u54f3', '\u5287')
    }

    private fun initNameTable() {
        // Sets the table of byte increments that decodeName adds up.
        nameTable = byteArrayOf(113, 126, 19, 62)
        nameTableMarker = 10
    }
}
