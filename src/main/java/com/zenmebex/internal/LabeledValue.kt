/*
 * Holds a label with an optional value and timestamp. equals and hashCode are built from those
 * three fields, and toString joins them with three pieces of text that decodeString produces at
 * runtime. Every accessor and the equals, hashCode and toString methods also rewrite the companion
 * counters savedCounter and savedIndex, which all instances share. decodeString reads charTable,
 * seedValue and the two mode flags, and calls static methods it finds by reflection through
 * JournalObserver and caches in JournalObserver.methodCache. decodeName builds those method names
 * from keyBytes, so the companion init must run initKeys before any decoding happens.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

/**
 * value and timestamp default to null, so a LabeledValue can be built from a label alone.
 */
class LabeledValue(
    private val label: String,
    private val value: String? = null,
    private val timestamp: Long? = null
) {

    fun value(): String? {
        // savedIndex becomes (savedCounter + 113) % 128. For example, with savedCounter 0, next is
        // 113, savedIndex is 113, the sum is odd, and value is returned.
        val next = savedCounter + 113
        savedIndex = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    fun timestamp(): Long? {
        // The counter is read before the field, and savedIndex is set to (counter + 39) % 128
        // whatever the timestamp holds.
        val counter = savedCounter
        val result = this.timestamp
        savedIndex = (counter + 39) % 128
        return result
    }

    override fun equals(other: Any?): Boolean {
        val next = savedCounter + 83
        var reduced = next % 128
        savedIndex = reduced
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        // Identical references return true at once, after savedCounter is set from the reduced
        // value plus 39, modulo 128.
        if (this === other) {
            reduced += 39
            savedCounter = reduced % 128
            return true
        }
        if (other !is LabeledValue) {
            return false
        }
        if (label != other.label) {
            return false
        }
        // value and timestamp are nullable, so == counts two nulls as equal and a null against a
        // non-null as different.
        if (value != other.value) {
            return false
        }
        if (timestamp != other.timestamp) {
            return false
        }
        return true
    }

    fun label(): String {
        // savedIndex becomes (savedCounter + 45) % 128. With savedCounter 0, next is 45, which is
        // odd, so the plain label is returned.
        val next = savedCounter + 45
        savedIndex = next % 128
        if (next % 2 == 0) {
            val result = this.label
            val divided = 10 / 0
            return result
        }
        return this.label
    }

    override fun hashCode(): Int {
        // The parity of savedIndex + 99 picks how label.hashCode() is folded in. An odd sum
        // subtracts 38 and an even sum multiplies by 31. For example, savedIndex 1 gives 100, so
        // savedCounter becomes 100 and base is label.hashCode() * 31.
        val next = savedIndex + 99
        savedCounter = next % 128
        val parity = next % 2
        var stampHash = 0
        val base: Int
        val valueHash: Int
        if (parity != 0) {
            base = label.hashCode() - 38
            // A null value adds 0 in either branch.
            valueHash = if (value != null) {
                value.hashCode()
            } else {
                0
            }
        } else {
            base = label.hashCode() * 31
            valueHash = if (value != null) {
                value.hashCode()
            } else {
                0
            }
        }
        // Int arithmetic wraps on overflow, so large label hashes simply roll over instead of
        // failing.
        val combined = (base + valueHash) * 31
        val stamp = this.timestamp
        // A null timestamp adds 1 only when savedIndex + 15 is odd, otherwise it adds 0. A
        // non-null timestamp adds Long.hashCode, which folds its high and low 32 bits together.
        if (stamp == null) {
            val step = savedIndex + 15
            savedCounter = step % 128
            if (step % 2 != 0) {
                stampHash = 1
            }
        } else {
            stampHash = stamp.hashCode()
            savedCounter = (savedIndex + 19) % 128
        }
        return combined + stampHash
    }

    override fun toString(): String {
        // Each decodeString offset comes from a platform call whose result is fixed for these
        // constant arguments, and each decoded text lands in slot 0 of a one-element array.
        val prefixOffset = AndroidCharacter.getMirror('0').code + 79
        val prefix = arrayOfNulls<Any>(1)
        decodeString(prefixOffset, null, null, "", prefix)
        val prefixText = (prefix[0] as String).intern()
        val label = this.label
        val separatorOffset = ExpandableListView.getPackedPositionGroup(0L) + 127
        val separator = arrayOfNulls<Any>(1)
        decodeString(separatorOffset, null, null, "", separator)
        val separatorText = (separator[0] as String).intern()
        val value = this.value
        val suffixOffset = Color.argb(0, 0, 0, 0) + 127
        val suffix = arrayOfNulls<Any>(1)
        decodeString(suffixOffset, null, null, "", suffix)
        // When value or timestamp is null, string concatenation renders it as the text null
        // instead of throwing.
        val text = prefixText + label + separatorText + value + (suffix[0] as String).intern() + timestamp + ""
        val next = savedCounter + 43
        savedIndex = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return text
    }

    /**
     * Every field here is static, so all LabeledValue instances share the counters. Each write
     * shown keeps the counters in the range 0 to 127 through % 128.
     */
    companion object {
        private var keyBytes: ByteArray? = null
        private var keyOffset = 0
        private var flowCounter = 0
        private var flowIndex = 0
        private var savedCounter = 0
        private var savedIndex = 0
        private var strictMode = false
        private var plainMode = false
        private var seedValue = 0
        private var charTable: CharArray? = null

        init {
            // initKeys runs first so that keyBytes is set before any decodeName call. The flags
            // are then set so that decodeString, with plainMode true, takes the byte-data path.
            initKeys()
            flowCounter = 0
            flowIndex = 1
            savedCounter = 0
            savedIndex = 1
            strictMode = true
            plainMode = true
            seedValue = 393825411
            charTable = charArrayOf()
        }

        @JvmStatic
        internal fun initKeys() {
            // keyBytes is replaced on every call, so calling initKeys again resets whatever
            // decodeName reads.
            keyBytes = byteArrayOf()
            keyOffset = 243
        }

        // Decodes an obfuscated string into out[0]; the character table and key are mapped through reflectively loaded helpers.
        @JvmStatic
        private fun decodeString(offset: Int, codePoints: IntArray?, chars: String?, data: String?, out: Array<Any?>) {
            // flowIndex is refreshed from flowCounter on each entry, and the parity of the sum
            // decides whether decoding goes on.
            var next = flowCounter + 87
            flowIndex = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            val dataBytes = data?.toByteArray(charset(""))
            val keyChars: CharArray?
            if (chars != null) {
                next = flowIndex + 85
                flowCounter = next % 128
                if (next % 2 != 0) {
                    chars.toCharArray()
                    throw NullPointerException()
                }
                keyChars = chars.toCharArray()
            } else {
                keyChars = null
            }
            // DecodeState carries the index and limit. The reflective helper receives that same
            // object, so it can move the loop forward.
            val state = DecodeState()
            var table = charTable
            val intType = Int::class.javaPrimitiveType
            lateinit var failure: Throwable
            // The labelled do-while(false) gives any reflective failure one exit via break@decode
            // to the rethrow at the end. Successful paths return from inside the block.
            decode@ do {
                // When a table exists, each character is passed through a cached static int-taking
                // method, and the mapped array replaces table for the rest of this call.
                if (table != null) {
                    next = flowIndex + 33
                    flowCounter = next % 128
                    val length = table.size
                    val mapped = CharArray(length)
                    // The parity of next decides whether mapping starts at index 0 or 1. Starting
                    // at 1 leaves mapped[0] as the zero character.
                    var index = if (next % 2 != 0) 1 else 0
                    while (index < length) {
                        val original = table[index]
                        val mappedChar = try {
                            val args = arrayOf<Any?>(original.code)
                            val cache = JournalObserver.methodCache
                            // The fixed key lets the reflective lookup run once, and later calls
                            // reuse the cached Method.
                            var method = cache[-355238990]
                            if (method == null) {
                                val type = JournalObserver.resolveClass(
                                    44 - KeyEvent.getDeadChar(0, 0),
                                    3211 - KeyEvent.getDeadChar(0, 0),
                                    (48274 - (ViewConfiguration.getTouchSlop() shr 8)).toChar()
                                ) as Class<*>
                                val base: Byte = 0
                                val name = arrayOfNulls<Any>(1)
                                decodeName(base, (base.toInt() or 7).toByte(), base.toInt(), name)
                                method = type.getMethod(name[0] as String, intType)
                                cache[-355238990] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (t: Throwable) {
                            failure = t
                            break@decode
                        }
                        mapped[index] = mappedChar
                        index++
                    }
                    table = mapped
                }
                // seedValue is transformed by another cached static method into intValue, which is
                // then taken away from each table character.
                val seed = seedValue
                val intValue = try {
                    val args = arrayOf<Any?>(seed)
                    val cache = JournalObserver.methodCache
                    var method = cache[257528141]
                    if (method == null) {
                        val type = JournalObserver.resolveClass(
                            64 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                            3019 - android.os.Process.getGidForName(""),
                            (View.resolveSizeAndState(0, 0, 0) + 57722).toChar()
                        ) as Class<*>
                        val base: Byte = 0
                        val shift: Byte = base
                        val name = arrayOfNulls<Any>(1)
                        decodeName(base, shift, shift.toInt(), name)
                        method = type.getMethod(name[0] as String, intType)
                        cache[257528141] = method
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (t: Throwable) {
                    failure = t
                    break@decode
                }
                // plainMode selects the data-bytes path. Otherwise strictMode selects the chars
                // path, and with neither flag set the codePoints path runs.
                if (!plainMode) {
                    if (strictMode) {
                        // This path needs chars to be non-null, or the !! throws.
                        state.limit = keyChars!!.size
                        val result = CharArray(state.limit)
                        state.index = 0
                        while (true) {
                            val index = state.index
                            var limit = state.limit
                            if (index >= limit) {
                                out[0] = String(result)
                                return
                            }
                            // Key characters are read from the end. With limit 3 and index 0 the
                            // code reads keyChars[2], subtracts offset to index into table, and
                            // then subtracts intValue.
                            limit--
                            result[index] = (table!![keyChars[limit - index].code - offset].code - intValue).toChar()
                            // The reflectively invoked helper advances the loop state.
                            try {
                                // Both arguments are the same DecodeState, and the method is
                                // looked up with two Object parameters.
                                val args = arrayOfNulls<Any>(2)
                                args[1] = state
                                args[0] = state
                                val cache = JournalObserver.methodCache
                                var method = cache[1651202225]
                                if (method == null) {
                                    val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                    val classKey = (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 47
                                    val nameKey = View.MeasureSpec.getMode(0) + 2446
                                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                    val type = JournalObserver.resolveClass(
                                        classKey,
                                        nameKey,
                                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar()
                                    ) as Class<*>
                                    val base: Byte = 0
                                    val shift = (base + 1).toByte()
                                    val name = arrayOfNulls<Any>(1)
                                    decodeName(base, shift, (shift - 1).toByte().toInt(), name)
                                    method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                    cache[1651202225] = method
                                }
                                (method as Method).invoke(null, *args)
                            } catch (t: Throwable) {
                                failure = t
                                break@decode
                            }
                        }
                    }
                    // This path needs codePoints to be non-null. The loop stops once state.index
                    // reaches the array size.
                    state.limit = codePoints!!.size
                    val result = CharArray(state.limit)
                    state.index = 0
                    while (true) {
                        var index = state.index
                        var limit = state.limit
                        if (index >= limit) {
                            break
                        }
                        next = flowCounter + 13
                        flowIndex = next % 128
                        if (next % 2 == 0) {
                            result[index] = (table!![codePoints[limit ushr index] * offset].code % intValue).toChar()
                        } else {
                            // In this branch the index moves forward locally and is written back
                            // to state.index. For example, with size 2, index 0 reads
                            // codePoints[1] and index 1 reads codePoints[0].
                            limit--
                            result[index] = (table!![codePoints[limit - index] - offset].code - intValue).toChar()
                            index++
                        }
                        state.index = index
                    }
                    out[0] = String(result)
                    return
                }
                // This path needs data to be non-null, because dataBytes is dereferenced with !!.
                flowIndex = (flowCounter + 67) % 128
                state.limit = dataBytes!!.size
                val result = CharArray(state.limit)
                state.index = 0
                while (true) {
                    val index = state.index
                    var limit = state.limit
                    if (index >= limit) {
                        out[0] = String(result)
                        return
                    }
                    next = flowCounter + 57
                    flowIndex = next % 128
                    if (next % 2 == 0) {
                        limit--
                        result[index] = (table!![dataBytes[limit + index] / offset].code / intValue).toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = state
                            args[0] = state
                            val cache = JournalObserver.methodCache
                            var method = cache[1651202225]
                            if (method == null) {
                                val classKey = Gravity.getAbsoluteGravity(0, 0) + 48
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                val type = JournalObserver.resolveClass(
                                    classKey,
                                    2446 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                                    (-1 - TextUtils.indexOf("", '0')).toChar()
                                ) as Class<*>
                                val base: Byte = 0
                                val shift = (base + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(base, shift, (shift - 1).toByte().toInt(), name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[1651202225] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (t: Throwable) {
                            failure = t
                            break@decode
                        }
                    } else {
                        // Bytes are read from the end, and offset is added rather than subtracted
                        // before indexing table. The helper call that follows moves state.index
                        // forward.
                        limit--
                        result[index] = (table!![dataBytes[limit - index] + offset].code - intValue).toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = state
                            args[0] = state
                            val cache = JournalObserver.methodCache
                            var method = cache[1651202225]
                            if (method == null) {
                                val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val classKey = (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 47
                                val nameKey = 2445 - TextUtils.indexOf("", '0', 0)
                                val uptime = SystemClock.uptimeMillis()
                                val type = JournalObserver.resolveClass(
                                    classKey,
                                    nameKey,
                                    ((if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) - 1).toChar()
                                ) as Class<*>
                                val base: Byte = 0
                                val shift = (base + 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(base, shift, (shift - 1).toByte().toInt(), name)
                                method = type.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache[1651202225] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (t: Throwable) {
                            failure = t
                            break@decode
                        }
                    }
                }
            } while (false)
            // Reflective invocation wraps the helper's own exception, so its cause is rethrown
            // when one exists and the throwable itself is rethrown otherwise.
            val cause = failure.cause
            if (cause != null) {
                throw cause
            }
            throw failure
        }

        // Builds a reflective member name from the key bytes.
        @JvmStatic
        private fun decodeName(base: Byte, shift: Byte, count: Int, out: Array<Any?>) {
            // position and current start from base and shift. The output holds count * 4 + 1
            // bytes, so count 0 gives a single byte with no key read, and count 1 reads four key
            // bytes.
            var position = 4 - base * 3
            val key = keyBytes
            val last = count * 4
            val bytes = ByteArray(last + 1)
            var current = 109 - shift
            var index: Int
            // When there is no key, current is advanced by the starting position and position
            // moves on one.
            if (key == null) {
                current = position++ + current
                index = 0
            } else {
                index = 0
            }
            while (true) {
                // Each step stores current and then adds the next key byte, so each byte is the
                // running sum of the key deltas.
                bytes[index] = current.toByte()
                val nextIndex = index + 1
                if (index == last) {
                    // The String(bytes, 0) high-byte constructor maps each byte to the character
                    // (0 << 8) | (b & 0xff), which gives characters in the range 0 to 255.
                    out[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val delta = key!![position]
                position++
                current += delta
                index = nextIndex
            }
        }
    }
}
