/*
 * Models an API error body that Gson fills from the JSON keys error_code, error_message and
 * error_details, and gives it value-based equality, hashing and a readable toString. toString gets
 * its text labels at run time from the companion's decodeString. decodeString finds helper methods
 * through reflection, caches them in JournalObserver.methodCache and writes its result into a
 * one-slot array. Most members also update two counters, seedA and seedB, which live in the
 * companion and are shared by all instances. Each update reduces them modulo 128, so their values
 * depend on the order of every earlier call on any instance.
 */
package com.zenmebex.internal

import com.google.gson.annotations.SerializedName

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * The fields are private and the class has no setters, so Gson's reflective binding is the only
 * thing in this class that assigns them.
 */
class ApiError {
    /**
     * The annotation binds this field to the JSON key. If the key is absent, the field keeps its
     * null default.
     */
    @SerializedName("error_code")
    private var errorCode: Int? = null

    @SerializedName("error_message")
    private var errorMessage: String? = null

    @SerializedName("error_details")
    private var errorDetails: String? = null

    /**
     * Returns the parsed code as it is. The counter updates before and after the read do not
     * change the returned value.
     */
    fun getErrorCode(): Int? {
        seedB = (seedA + 79) % 128
        val code = errorCode
        seedA = (seedB + 93) % 128
        return code
    }

    fun getErrorMessage(): String? {
        val n = seedB + 105
        seedA = n % 128
        if (n % 2 != 0) {
            throw NullPointerException()
        }
        return errorMessage
    }

    /**
     * Compares the fields in the order code, message, details and returns at the first mismatch.
     * Kotlin == treats two nulls as equal, so missing fields on both sides still match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ApiError) {
            val n = seedA + 105
            seedB = n % 128
            return n % 2 == 0
        }
        if (errorCode != other.errorCode) {
            return false
        }
        if (errorMessage != other.errorMessage) {
            seedB = (seedA + 1) % 128
            return false
        }
        if (errorDetails != other.errorDetails) {
            seedA = (seedB + 91) % 128
            return false
        }
        seedB = (seedA + 71) % 128
        return true
    }

    /**
     * Combines the fields as (codeHash*31 + messageHash)*31 + detailsHash. For example, code 2
     * with message hash m and details hash d gives (62 + m)*31 + d = 1922 + 31m + d. Missing
     * details add 0.
     */
    override fun hashCode(): Int {
        seedB = (seedA + 55) % 128
        var detailsHash = 0
        val codeHash = (errorCode?.hashCode() ?: 0) * 31
        val message = errorMessage
        val messageHash = if (message == null) {
            val n = seedB + 51
            seedA = n % 128
            if (n % 2 != 0) 1 else 0
        } else {
            message.hashCode()
        }
        val partial = (codeHash + messageHash) * 31
        val details = errorDetails
        if (details == null) {
            seedB = (seedA + 7) % 128
        } else {
            detailsHash = details.hashCode()
        }
        return partial + detailsHash
    }

    /**
     * Builds prefix, code, message label, message, details label, details and a closing
     * parenthesis. Null fields print as the text null, because Int?.toString() and string
     * concatenation both render null that way.
     */
    override fun toString(): String {
        val prefixOut = arrayOfNulls<Any>(1)
        // Each decodeString call works out its length, offset and key from platform calls. The
        // decoded text is returned in the array's first slot, so the slot is read only after the
        // call returns.
        decodeString(
            android.os.Process.getGidForName("") + 25,
            TextUtils.getOffsetAfter("", 0),
            (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
            prefixOut
        )
        // intern returns the canonical pooled instance, so repeated toString calls share one
        // String for each label.
        val prefix = (prefixOut[0] as String).intern()
        val code = errorCode.toString()
        val threadTime = SystemClock.currentThreadTimeMillis()
        val messageLabelOut = arrayOfNulls<Any>(1)
        decodeString(
            16 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
            24 - (ViewConfiguration.getLongPressTimeout() shr 16),
            (49090 - TextUtils.indexOf("", "", 0)).toChar(),
            messageLabelOut
        )
        val messageLabel = (messageLabelOut[0] as String).intern()
        val message = errorMessage
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val detailsLabelOut = arrayOfNulls<Any>(1)
        decodeString(
            16 - (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1),
            39 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
            ((ViewConfiguration.getWindowTouchSlop() shr 8) + 50550).toChar(),
            detailsLabelOut
        )
        val result = prefix + code + messageLabel + message + (detailsLabelOut[0] as String).intern() + errorDetails + ")"
        val n = seedA + 125
        seedB = n % 128
        if (n % 2 == 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val trap = 40 / 0
        }
        return result
    }

    private companion object {
        /**
         * Byte table read by decodeName. initNameTable replaces it with an empty array when the
         * class loads.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed: Int = 0
        private var decodeSeedA: Int = 0
        private var decodeSeedB: Int = 1
        /**
         * Counters shared by every instance. Each update takes the other counter plus a constant,
         * modulo 128.
         */
        private var seedA: Int = 0
        private var seedB: Int = 1
        /**
         * Passed as the third argument to the mix helper for every character of every decoded
         * string.
         */
        private var seedLong: Long = -4134189273778725950L
        /**
         * Source characters that decodeString reads, selected by offset and loop index.
         */
        private var strings: CharArray = charArrayOf()

        /**
         * Runs once, when the companion is initialized. This happens before any decodeString or
         * decodeName call, so nameBytes is non-null by the time they read it.
         */
        init {
            initNameTable()
        }

        // Rebuilds an entry of [strings] into out[0]; the per-character steps are
        // resolved reflectively and cached in JournalObserver.methodCache.
        private fun decodeString(length: Int, offset: Int, key: Char, out: Array<Any?>) {
            // Works in two passes. The first turns each source character into a long through two
            // cached helpers. The second narrows each long to a char and joins the chars into the
            // result.
            try {
                val counter = OzAttemptsSettings()
                // Holds one long per output character. It is filled in index order by the mix
                // helper.
                val values = LongArray(length)
                // The loop index is kept on a counter object instead of a local, because the
                // reflective step helper receives that object. The loop ends only if that call
                // moves counter.index forward.
                counter.index = 0
                while (counter.index < length) {
                    val index = counter.index
                    val step = decodeSeedA + 69
                    decodeSeedB = step % 128
                    // Each helper is looked up once and stored under a fixed key. Later
                    // characters, and later decodeString calls, reuse it without reflection.
                    val cache = JournalObserver.methodCache
                    if (step % 2 == 0) {
                        val source = strings[offset / index]
                        var charMethod = cache[2108520347]
                        if (charMethod == null) {
                            val owner = JournalObserver.resolveClass(
                                46 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                                KeyEvent.getDeadChar(0, 0) + 3165,
                                (42118 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 1, 0, name)
                            // With count 0, decodeName produces a one-character name whose byte is
                            // seed*2+118. The seed 1 used here and the seed 0 used for the mix
                            // helper therefore give different names.
                            charMethod = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[2108520347] = charMethod
                        }
                        // The helper's boxed result is cast to Long, so the looked-up method must
                        // return a long. Any other return type fails the cast.
                        val charValue = (charMethod as Method).invoke(null, source.code) as Long
                        var mixMethod = cache[1754185712]
                        if (mixMethod == null) {
                            val packedChild = ExpandableListView.getPackedPositionChild(0L) + 48
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val maxVolume = AudioTrack.getMaxVolume()
                            val owner = JournalObserver.resolveClass(
                                packedChild,
                                (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 3646,
                                (1 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1)).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            val longType = Long::class.javaPrimitiveType
                            mixMethod = owner.getMethod(
                                name[0] as String,
                                longType,
                                longType,
                                longType,
                                Int::class.javaPrimitiveType
                            )
                            cache[1754185712] = mixMethod
                        }
                        // Mixes the converted character with its position, seedLong and the key's
                        // code. The result is stored at the same index it came from.
                        values[index] = (mixMethod as Method).invoke(
                            null,
                            charValue,
                            counter.index.toLong(),
                            seedLong,
                            key.code
                        ) as Long
                        var stepMethod = cache[637251923]
                        if (stepMethod == null) {
                            val red = Color.argb(0, 0, 0, 0) + 51
                            val pressed = 4098 - (ViewConfiguration.getPressedStateDuration() shr 16)
                            val cpuTime = android.os.Process.getElapsedCpuTime()
                            stepMethod = (JournalObserver.resolveClass(
                                red,
                                pressed,
                                (1 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[637251923] = stepMethod
                        }
                        (stepMethod as Method).invoke(null, counter, counter)
                    } else {
                        // This branch reads the characters one after another, starting at offset,
                        // so entry i comes from strings[offset + i].
                        val source = strings[offset + index]
                        var charMethod = cache[2108520347]
                        if (charMethod == null) {
                            val fraction = TypedValue.complexToFraction(0, 0f, 0f)
                            val owner = JournalObserver.resolveClass(
                                46 - (if (fraction > 0f) 1 else if (fraction == 0f) 0 else -1),
                                3165 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                (42119 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 1, 0, name)
                            charMethod = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[2108520347] = charMethod
                        }
                        val charValue = (charMethod as Method).invoke(null, source.code) as Long
                        var mixMethod = cache[1754185712]
                        if (mixMethod == null) {
                            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val owner = JournalObserver.resolveClass(
                                48 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1),
                                3647 - View.resolveSize(0, 0),
                                (ViewConfiguration.getTouchSlop() shr 8).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, 0, 0, name)
                            val longType = Long::class.javaPrimitiveType
                            mixMethod = owner.getMethod(
                                name[0] as String,
                                longType,
                                longType,
                                longType,
                                Int::class.javaPrimitiveType
                            )
                            cache[1754185712] = mixMethod
                        }
                        values[index] = (mixMethod as Method).invoke(
                            null,
                            charValue,
                            counter.index.toLong(),
                            seedLong,
                            key.code
                        ) as Long
                        var stepMethod = cache[637251923]
                        if (stepMethod == null) {
                            stepMethod = (JournalObserver.resolveClass(
                                Color.blue(0) + 51,
                                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 4098,
                                View.resolveSize(0, 0).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[637251923] = stepMethod
                        }
                        (stepMethod as Method).invoke(null, counter, counter)
                    }
                }
                // The second pass restarts the same counter at 0, so the step helper must advance
                // it here as well.
                val chars = CharArray(length)
                counter.index = 0
                decodeSeedB = (decodeSeedA + 5) % 128
                while (counter.index < length) {
                    val index = counter.index
                    decodeSeedA = (decodeSeedB + 47) % 128
                    // Only the low 16 bits of each long survive. toInt drops the upper 32 bits and
                    // toChar keeps the lower 16. For example, 0x1_0000_0041 becomes 0x41.
                    chars[index] = values[index].toInt().toChar()
                    val cache = JournalObserver.methodCache
                    var stepMethod = cache[637251923]
                    if (stepMethod == null) {
                        val fraction = TypedValue.complexToFraction(0, 0f, 0f)
                        stepMethod = (JournalObserver.resolveClass(
                            (if (fraction > 0f) 1 else if (fraction == 0f) 0 else -1) + 51,
                            4098 - (ViewConfiguration.getTouchSlop() shr 8),
                            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[637251923] = stepMethod
                    }
                    (stepMethod as Method).invoke(null, counter, counter)
                }
                // Publishes the decoded text. Callers read out[0] and cast it to String.
                out[0] = String(chars)
            } catch (e: Throwable) {
                // Reflective invoke wraps a helper's exception in InvocationTargetException.
                // Rethrowing the cause passes the helper's own exception to the caller.
                throw e.cause ?: e
            }
        }

        // Builds a short member name from [nameBytes] into out[0].
        private fun decodeName(count: Short, seed: Int, start: Int, out: Array<Any?>) {
            // Trace for decodeName(0, 1, 0): position is 4, value is 120 and size is 1. One byte,
            // 120, is written and the call returns.
            var position = 4 - start * 2
            var value = seed * 2 + 118
            val table = nameBytes
            val size = count * 4 + 1
            val bytes = ByteArray(size)
            var written = 0
            // This branch runs only when no table is set. It then starts from size plus position
            // instead of the seed-derived value.
            if (table == null) {
                value = size + position
                position++
            }
            while (true) {
                bytes[written] = value.toByte()
                // With count 0, size is 1, so the loop returns after the first byte and never
                // indexes the table.
                if (++written == size) {
                    // ISO-8859-1 maps each byte to the char with the same code, so the name's
                    // characters equal the bytes written.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value += table!![position]
                position++
            }
        }

        /**
         * Called from the companion's init block. Sets nameBytes to an empty array and nameSeed to
         * 186.
         */
        fun initNameTable() {
            nameBytes = byteArrayOf()
            nameSeed = 186
        }
    }
}
