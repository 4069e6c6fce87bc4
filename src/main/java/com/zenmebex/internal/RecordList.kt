/*
 * Holds a list of KeyValueRecord that Gson reads and writes under the JSON key "records", with
 * equality and hashing based on that list. The companion keeps shared mutable counters that
 * equals, hashCode and toString update on every call. Parity checks on those counters decide
 * whether hashCode and toString return or throw NullPointerException. toString starts its text
 * with a prefix from decodeString, which passes each character through two static methods. Those
 * methods are found by reflection, cached in JournalObserver.methodCache, and named by
 * decodeMethodName. initData runs in the companion init, so methodNameData is set before any
 * decoding.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method

class RecordList(
    @field:SerializedName("records") private val records: List<KeyValueRecord>
) {

    override fun equals(other: Any?): Boolean {
        // The counter updates do not affect the result: equality depends only on identity or on
        // the two record lists comparing equal.
        callRound = (callStep + 97) % 128
        if (this === other) {
            return true
        }
        if (other !is RecordList) {
            return false
        }
        if (records != other.records) {
            callStep = (callRound + 47) % 128
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Hashes only the records list, so lists that compare equal hash alike whenever a value is
        // returned.
        callRound = (callStep + 31) % 128
        val hashCode = records.hashCode()
        val next = callStep + 93
        callRound = next % 128
        // With callStep at its initial value of 1, next is 94, which is even, so the hash is
        // returned; an odd sum throws instead.
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return hashCode
    }

    override fun toString(): String {
        // The key passed to decodeString comes from the platform's modifier meta-state mask,
        // truncated to a byte.
        val key = 55048 - KeyEvent.getModifierMetaStateMask().toByte()
        val out = arrayOfNulls<Any>(1)
        decodeString("", key, out)
        // The decoded prefix is interned and followed by the list's own string form.
        val text = (out[0] as String).intern() + records + ""
        val next = callStep + 11
        callRound = next % 128
        // With callStep at 1, next is 12, so the text is returned; an odd sum throws.
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return text
    }

    companion object {
        /**
         * Holds the differences read by decodeMethodName; it is assigned by initData.
         */
        private var methodNameData: ByteArray? = null
        private var methodNameSeed = 0
        /**
         * The parity of decodeRound + 25 chooses which mixing formula decodeString applies to each
         * character.
         */
        private var decodeRound = 0
        private var decodeStep = 0
        /**
         * callRound and callStep are shared counters that every instance updates; they are not
         * synchronized.
         */
        private var callRound = 0
        private var callStep = 0
        /**
         * This key is combined into every per-character value in decodeString.
         */
        private var decodeKey = 0L

        init {
            // initData must run before any decoding so that methodNameData is non-null.
            initData()
            decodeRound = 0
            decodeStep = 1
            callRound = 0
            callStep = 1
            decodeKey = -6867011450166335879L
        }

        // Decodes an obfuscated string; each cipher step is a reflectively resolved static method.
        private fun decodeString(encoded: String?, key: Int, out: Array<Any?>) {
            // A null encoded string leaves chars null, and the non-null assertion then throws.
            // When decodeStep + 81 is odd, the method throws NullPointerException before decoding;
            // with the initial decodeStep of 1 the sum is 82, so decoding goes ahead.
            val chars: CharArray?
            if (encoded != null) {
                val next = decodeStep + 81
                decodeRound = next % 128
                if (next % 2 != 0) {
                    encoded.toCharArray()
                    throw NullPointerException()
                }
                chars = encoded.toCharArray()
            } else {
                chars = null
            }
            val state = CipherState()
            state.key = key
            val length = chars!!.size
            val values = LongArray(length)
            state.index = 0
            // Nothing in this loop increments state.index, so it ends only if the second reflected
            // call advances it.
            while (state.index < chars.size) {
                val index = state.index
                val next = decodeRound + 25
                decodeStep = next % 128
                // Both branches use the same two cache keys, so whichever branch runs first fills
                // the cache and later characters skip class resolution.
                if (next % 2 == 0) {
                    val ch = chars[index]
                    val methodCache = JournalObserver.methodCache
                    val mixed = try {
                        val args = arrayOf<Any?>(ch.code, state, state)
                        // The method takes the character code and the state, returns a Long, and
                        // is invoked with a null receiver, so it must be static.
                        var method = methodCache[886724158]
                        if (method == null) {
                            val cls = JournalObserver.resolveClass(
                                44 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                TextUtils.indexOf("", '0', 0, 0) + 2361,
                                (TextUtils.getOffsetBefore("", 0) + 17370).toChar()
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 0, 0, nameOut)
                            method = cls.getMethod(
                                nameOut[0] as String,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            methodCache[886724158] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        // Method.invoke wraps thrown exceptions, so the cause is rethrown to let
                        // callers see the original error.
                        throw e.cause ?: e
                    }
                    // Kotlin's % keeps the sign of the dividend, so a negative mixed value stays
                    // negative here.
                    values[index] = mixed % (decodeKey % -3618269118328284238L)
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = methodCache[-1668323624]
                        if (method == null) {
                            val axisOffset = MotionEvent.axisFromString("") + 49
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val cls = JournalObserver.resolveClass(
                                axisOffset,
                                3396 - uptimeMillis.compareTo(0L),
                                (Color.green(0) + 8462).toChar()
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 1, 0, nameOut)
                            method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            methodCache[-1668323624] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val ch = chars[index]
                    val methodCache = JournalObserver.methodCache
                    val mixed = try {
                        val args = arrayOf<Any?>(ch.code, state, state)
                        var method = methodCache[886724158]
                        if (method == null) {
                            val colorOffset = 44 - Color.argb(0, 0, 0, 0)
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val cls = JournalObserver.resolveClass(
                                colorOffset,
                                2360 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                                (17370 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar()
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 0, 0, nameOut)
                            method = cls.getMethod(
                                nameOut[0] as String,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            methodCache[886724158] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // In this branch the value is combined by xor instead of a remainder.
                    values[index] = mixed xor (decodeKey xor 0xcdc953684446dbb2uL.toLong())
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = methodCache[-1668323624]
                        if (method == null) {
                            val cls = JournalObserver.resolveClass(
                                Drawable.resolveOpacity(0, 0) + 48,
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 3395,
                                (Drawable.resolveOpacity(0, 0) + 8462).toChar()
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 1, 0, nameOut)
                            method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            methodCache[-1668323624] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // This counter update happens after every character, whichever branch ran.
                decodeStep = (decodeRound + 91) % 128
            }
            // The second pass turns each long into a char by keeping its low 16 bits. It again
            // relies on the reflected call to move state.index forward.
            val decoded = CharArray(length)
            state.index = 0
            while (true) {
                val index = state.index
                if (index >= chars.size) {
                    // The output array is the only way the result is returned.
                    out[0] = String(decoded)
                    return
                }
                decoded[index] = values[index].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(state, state)
                    val methodCache = JournalObserver.methodCache
                    var method = methodCache[-1668323624]
                    if (method == null) {
                        val cls = JournalObserver.resolveClass(
                            48 - KeyEvent.getDeadChar(0, 0),
                            3395 - KeyEvent.keyCodeFromString(""),
                            (Color.green(0) + 8462).toChar()
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 1, 0, nameOut)
                        method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        methodCache[-1668323624] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
        }

        // Rebuilds a method name from the running differences stored in methodNameData.
        private fun decodeMethodName(offset: Byte, seed: Int, length: Short, out: Array<Any?>) {
            // The output holds length × 3 + 1 bytes read as ISO-8859-1. Each seed unit lowers the
            // starting value by 3, and each offset unit moves the first read three bytes earlier.
            // dataIndex is incremented before each read, so the first difference comes from index
            // 4 − 3 × offset. With length 0 only the start value is written and no data is read.
            var value = 110 - seed * 3
            val data = methodNameData
            val last = length * 3
            var dataIndex = 3 - offset * 3
            val bytes = ByteArray(last + 1)
            var index = 0
            if (data == null) {
                // When data is null, the start value is negated and shifted by last.
                value = -value + last
            }
            while (true) {
                dataIndex++
                bytes[index] = value.toByte()
                if (index == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                value = -data!![dataIndex] + value
            }
        }

        @JvmStatic
        internal fun initData() {
            // Must run before decodeMethodName reads the data; the companion init calls it first.
            methodNameData = byteArrayOf()
            methodNameSeed = 158
        }

        private fun sendCode(value: Long, other: Long) {
            // Both arguments are ignored; only status code 203 is reported, between the counter
            // updates.
            callRound = (callStep + 97) % 128
            StatusCodeTracker.recordCode(203)
            callRound = (callStep + 93) % 128
        }
    }
}
