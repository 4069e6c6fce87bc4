/*
 * Holds ten settings fixed at construction: _text, _value, _max, _amount, _skipStep, _step,
 * _pruningDelay and three ColorSpec values. It exposes them through getters, equals, hashCode and
 * a labelled toString. The getters, and some branches of equals, hashCode and toString, read or
 * advance two counters in the companion object, so all instances share these counters and each
 * call changes what the next call sees. toString builds its field labels at run time with
 * decodeShuffled and decodeXor, which transform characters through methods resolved by reflection
 * via JournalObserver and cached in its methodCache. decodeName produces some of those method
 * names, and it needs nameBytes set by initTables first.
 */
package app.config

import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.CharCursor
import com.zenmebex.internal.JournalObserver
import com.zenmebex.internal.KeyCursor
import java.lang.reflect.Method
import ui.AppDefaults

internal class CacheConfig @JvmOverloads constructor(
    private val _text: String? = null,
    private val _value: Int? = null,
    private val _max: Int? = null,
    private val _color: ColorSpec = ColorSpec.ResourceColor(AppDefaults.defaultColor),
    private val _amount: Int? = 100,
    private val _skipStep: Int? = null,
    private val _rankValue: ColorSpec = ColorSpec.ResourceColor(AppDefaults.defaultRankColor),
    private val _step: Int = 100,
    private val _pruningDelay: Int = 20,
    private val _accentColor: ColorSpec = ColorSpec.ResourceColor(AppDefaults.defaultAccentColor)
) {
    /**
     * Everything in the companion is static. The counters and tables below are shared by every
     * CacheConfig instance and are read and written by both the decoders and the instance members.
     */
    companion object {
        /**
         * Byte table that decodeName walks to build method names. It stays null until initTables
         * runs from the init block below.
         */
        private var nameBytes: ByteArray? = null
        private var tableMarker = 0
        /**
         * decoderCounter and decoderPhase are advanced by the decode functions. Each update is
         * taken modulo 128, which keeps the values in 0..127 and preserves the parity of the sum.
         */
        private var decoderCounter = 0
        private var decoderPhase = 1
        /**
         * getterCounter and getterPhase drive the property getters, equals, hashCode and toString.
         * Because 128 is even, x % 128 keeps the parity of x, and the getters branch on that
         * parity.
         */
        private var getterCounter = 0
        private var getterPhase = 1
        /**
         * Source characters for decodeShuffled. When it is non-null, every entry is remapped
         * through a reflected method before a slice is copied out.
         */
        private var charTable: CharArray? = charArrayOf()
        /**
         * Mixed with a second constant in decodeXor to form the XOR key applied to each value.
         */
        private var longKey = -7225810652952706843L

        /**
         * Runs once when the class is loaded, so nameBytes is set before any decode or name lookup
         * reads it.
         */
        init {
            initTables()
        }

        /**
         * Decodes a string whose characters are mapped through reflectively resolved methods,
         * then optionally rotated, reversed and shifted as described by [values].
         */
        private fun decodeShuffled(reversed: Boolean, values: IntArray, text: String?, out: Array<Any?>) {
            var source: Any? = text
            // This parity check runs before any decoding. If decoderCounter + 121 is even, the
            // call stops with NullPointerException.
            val start = decoderCounter + 121
            decoderPhase = start % 128
            if (start % 2 == 0) {
                throw NullPointerException()
            }
            if (text != null) {
                // The text is turned into bytes that act as a per-position mask. A byte equal to 1
                // picks one character transform and any other byte picks the other.
                source = (text as java.lang.String).getBytes("")
                decoderPhase = (decoderCounter + 113) % 128
            }
            val mask = source as ByteArray?
            val cursor = CharCursor()
            // The four entries of values are read as offset, length, shift and rotation. The
            // caller must pass at least four entries, because any shorter array fails here with an
            // index error.
            val offset = values[0]
            val length = values[1]
            val shift = values[2]
            val rotation = values[3]
            var table = charTable
            val intType = Int::class.javaPrimitiveType
            if (table != null) {
                val mapped = CharArray(table.size)
                for (index in table.indices) {
                    val original = table[index]
                    val converted = try {
                        val args = arrayOf<Any?>(original.code)
                        val cache = JournalObserver.methodCache
                        // Each reflected method is resolved once and stored in
                        // JournalObserver.methodCache under a fixed int key. Later calls, from any
                        // instance, reuse the cached Method without looking it up again.
                        var method = cache[-1435395803]
                        if (method == null) {
                            method = (JournalObserver.resolveClass(61 - TextUtils.indexOf("", ""),
                                    150 - TextUtils.indexOf("", ""),
                                    (10716 - TextUtils.indexOf("", "", 0, 0)).toChar()) as Class<*>)
                                .getMethod("", intType)
                            cache[-1435395803] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (error: Throwable) {
                        // Method.invoke wraps a callee's exception in InvocationTargetException.
                        // Rethrowing the cause lets the caller see the reflected method's own
                        // exception. If there is no cause, the original error is rethrown.
                        throw error.cause ?: error
                    }
                    mapped[index] = converted
                }
                decoderCounter = (decoderPhase + 67) % 128
                table = mapped
            }
            // Copies length characters starting at offset from the remapped table. The range
            // offset..offset+length must lie inside the table, or arraycopy throws.
            var chars = CharArray(length)
            System.arraycopy(table, offset, chars, 0, length)
            if (mask != null) {
                val decoded = CharArray(length)
                cursor.position = 0
                var previous = '\u0000'
                while (true) {
                    val index = cursor.position
                    if (index >= length) {
                        chars = decoded
                        break
                    }
                    // Mask byte 1 sends this position through the transform resolved under key
                    // 937466490. Its method name comes from decodeName(0, 6, 0).
                    if (mask[index].toInt() == 1) {
                        val next = decoderPhase + 93
                        decoderCounter = next % 128
                        if (next % 2 != 0) {
                            val current = chars[index]
                            val converted = try {
                                val args = arrayOf<Any?>(current.code, previous.code)
                                val cache = JournalObserver.methodCache
                                var method = cache[937466490]
                                if (method == null) {
                                    val owner = JournalObserver.resolveClass(
                                            49 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                            1644 - (android.os.Process.myTid() shr 22),
                                            (-1 - TextUtils.indexOf("", '0', 0)).toChar()) as Class<*>
                                    // decodeName writes its result into a one-slot array, the same
                                    // out-parameter style the decoders use.
                                    val nameOut = arrayOfNulls<Any>(1)
                                    decodeName(0, 6, 0, nameOut)
                                    method = owner.getMethod(nameOut[0] as String, intType, intType)
                                    cache[937466490] = method
                                }
                                (method as Method).invoke(null, *args) as Char
                            } catch (error: Throwable) {
                                throw error.cause ?: error
                            }
                            decoded[index] = converted
                            throw NullPointerException()
                        }
                        // Each transform takes the current character and the previously decoded
                        // one. The output at a position therefore depends on every earlier
                        // position, so the loop must run in order from index 0.
                        val current = chars[index]
                        val converted = try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            val cache = JournalObserver.methodCache
                            var method = cache[937466490]
                            if (method == null) {
                                val owner = JournalObserver.resolveClass(
                                        KeyEvent.getModifierMetaStateMask().toByte() + 50,
                                        AndroidCharacter.getMirror('0').code + 1596,
                                        (-1 - TextUtils.indexOf("", '0')).toChar()) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(0, 6, 0, nameOut)
                                method = owner.getMethod(nameOut[0] as String, intType, intType)
                                cache[937466490] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }
                        decoded[index] = converted
                    } else {
                        // Positions whose mask byte is not 1 use a separate transform, cached
                        // under key 1738233659. It also takes the previous decoded character.
                        val current = chars[index]
                        val converted = try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            val cache = JournalObserver.methodCache
                            var method = cache[1738233659]
                            if (method == null) {
                                method = (JournalObserver.resolveClass(TextUtils.indexOf("", '0') + 42,
                                        346 - ExpandableListView.getPackedPositionChild(0L),
                                        (41010 - KeyEvent.getDeadChar(0, 0)).toChar()) as Class<*>)
                                    .getMethod("", intType, intType)
                                cache[1738233659] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }
                        decoded[index] = converted
                    }
                    // Feeds the character just produced into the next iteration's transform.
                    previous = decoded[cursor.position]
                    try {
                        // Nothing in the loop body changes cursor.position. This reflected call,
                        // given the cursor twice, is what moves the loop forward.
                        val args = arrayOf<Any?>(cursor, cursor)
                        val cache = JournalObserver.methodCache
                        var method = cache[-472140088]
                        if (method == null) {
                            val first = View.resolveSizeAndState(0, 0, 0) + 43
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val owner = JournalObserver.resolveClass(first,
                                    2049 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                                    (23563 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()) as Class<*>
                            // The method name here is built from the full size of nameBytes.
                            // decodeName's length factor is derived from that size.
                            val size = nameBytes!!.size.toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(0, size, (size - 4).toByte().toShort(), nameOut)
                            method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            cache[-472140088] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                }
            }
            // Rotates left by rotation places. For example, with length 5 and rotation 2, "abcde"
            // becomes "cdeab": copy[0..1] moves to chars[3..4] and copy[2..4] moves to
            // chars[0..2].
            if (rotation > 0) {
                decoderPhase = (decoderCounter + 55) % 128
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Builds a reversed copy when requested. Each step picks its source index by the
            // parity of decoderCounter + 43.
            if (reversed) {
                decoderCounter = (decoderPhase + 45) % 128
                val flipped = CharArray(length)
                cursor.position = 0
                while (true) {
                    var index = cursor.position
                    if (index >= length) {
                        break
                    }
                    val next = decoderCounter + 43
                    decoderPhase = next % 128
                    if (next % 2 == 0) {
                        flipped[index] = chars[length - index + 1]
                    } else {
                        // On this branch position i reads chars[length - 1 - i]. For example, with
                        // length 4, position 0 takes chars[3] and position 3 takes chars[0].
                        flipped[index] = chars[length - index - 1]
                        index++
                    }
                    cursor.position = index
                }
                chars = flipped
            }
            // Lowers every character by values[2]. For example, a shift of 3 turns 'd' into 'a'.
            // The loop advances the cursor itself, unlike the mask loop above.
            if (shift > 0) {
                cursor.position = 0
                while (true) {
                    var index = cursor.position
                    if (index >= length) {
                        break
                    }
                    decoderPhase = (decoderCounter + 119) % 128
                    chars[index] = chars[index] - values[2]
                    index++
                    cursor.position = index
                }
            }
            // The decoded text is returned through out[0], not as a return value.
            out[0] = String(chars)
        }

        /**
         * Decodes a string by mixing each character with [key] through reflectively resolved
         * methods and XOR-ing the result with the static long key.
         */
        private fun decodeXor(text: String?, key: Int, out: Array<Any?>) {
            val source: Any?
            if (text != null) {
                // A null text skips this conversion and reaches the !! below, which throws
                // NullPointerException.
                source = text.toCharArray()
                decoderCounter = (decoderPhase + 45) % 128
            } else {
                source = text
            }
            val chars = source as CharArray?
            val cursor = KeyCursor()
            cursor.key = key
            val length = chars!!.size
            // First pass: each character code is combined with the cursor through a reflected
            // method and stored as a long. Second pass: those longs are narrowed back to
            // characters.
            val mixed = LongArray(length)
            cursor.position = 0
            while (true) {
                val index = cursor.position
                if (index >= chars.size) {
                    val decoded = CharArray(length)
                    cursor.position = 0
                    while (true) {
                        val current = cursor.position
                        if (current >= chars.size) {
                            val result = String(decoded)
                            // After the last character, a parity check on decoderCounter + 13 runs
                            // before the result is published. An even sum throws instead of
                            // writing out[0].
                            val next = decoderCounter + 13
                            decoderPhase = next % 128
                            if (next % 2 == 0) {
                                throw NullPointerException()
                            }
                            out[0] = result
                            return
                        }
                        // toInt().toChar() keeps only the low 16 bits of each mixed value. For
                        // example, 0x10062 becomes the character with code 0x0062.
                        decoded[current] = mixed[current].toInt().toChar()
                        // As in decodeShuffled, this reflected call, not the loop body, advances
                        // cursor.position.
                        try {
                            val args = arrayOf<Any?>(cursor, cursor)
                            val cache = JournalObserver.methodCache
                            var method = cache[-1668323624]
                            if (method == null) {
                                val first = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 48
                                val second = KeyEvent.normalizeMetaState(0) + 3395
                                val uptime = SystemClock.uptimeMillis()
                                val owner = JournalObserver.resolveClass(first, second,
                                        (java.lang.Long.signum(uptime) + 8461).toChar()) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(0, 3, 0, nameOut)
                                method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                                cache[-1668323624] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }
                    }
                }
                val current = chars[index]
                val cache = JournalObserver.methodCache
                val value = try {
                    // The character code and the cursor (passed twice) go to the method named by
                    // decodeName(0, 0, 0). Its Long result is then XORed with the combined key.
                    val args = arrayOf<Any?>(current.code, cursor, cursor)
                    var method = cache[886724158]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass((ViewConfiguration.getEdgeSlop() shr 16) + 44,
                                2360 - (ViewConfiguration.getTouchSlop() shr 8),
                                (17370 - Color.green(0)).toChar()) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, nameOut)
                        method = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType,
                                Any::class.java, Any::class.java)
                        cache[886724158] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
                // The key is longKey XOR a fixed constant. Applying XOR with the same key again
                // would restore the reflected method's output.
                mixed[index] = value xor (longKey xor 0xcdc953684446dbb2uL.toLong())
                // Advances the cursor for the first pass, using the same cached method key as the
                // second pass.
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = cache[-1668323624]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass((android.os.Process.myPid() shr 22) + 48,
                                3395 - ExpandableListView.getPackedPositionType(0L),
                                (8462 - TextUtils.indexOf("", "")).toChar()) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(0, 3, 0, nameOut)
                        method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        cache[-1668323624] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }
        }

        /** Builds a method name from the static byte table. */
        private fun decodeName(offset: Byte, base: Byte, lengthFactor: Short, out: Array<Any?>) {
            // The table read index starts at 3 - 2 * offset and is incremented before each read.
            // With offset 0, the first byte read is nameBytes[4].
            var index = 3 - offset * 2
            // The output length is 1 - 4 * lengthFactor, so a zero factor gives one byte, a factor
            // of -1 gives five, and positive factors produce a negative size.
            val scaled = lengthFactor * 4
            val table = nameBytes
            // The first byte is 110 - base. Each later byte adds the next table entry to the
            // running value, so the table holds differences between consecutive bytes.
            var current = 110 - base
            val bytes = ByteArray(1 - scaled)
            val last = 0 - scaled
            var position: Int
            if (table == null) {
                // With no table, the start value is shifted by index + last. The loop can then
                // finish only if it returns before the first table read.
                position = 0
                current = index + last
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = current.toByte()
                // With lengthFactor 0, last is 0 and the method returns after writing the single
                // byte 110 - base, without reading the table.
                if (position == last) {
                    // ISO-8859-1 maps each byte 0..255 directly to the character with the same
                    // code, so every byte value yields exactly one character.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                position++
                current += table!![index]
            }
        }

        /**
         * Also callable from inside the package to reset nameBytes and tableMarker. The
         * companion's init block calls it at class load.
         */
        internal fun initTables() {
            nameBytes = byteArrayOf()
            tableMarker = 168
        }
    }

    // Each accessor advances the shared counters; some counter parities throw.
    val rankValue: ColorSpec
        get() {
            // Never throws. For example, with getterPhase 1, getterCounter becomes 44 and
            // getterPhase becomes 87.
            getterCounter = (getterPhase + 43) % 128
            getterPhase = (getterCounter + 43) % 128
            return _rankValue
        }

    val step: Int
        get() {
            // Returns only when getterPhase is odd. Continuing the example above, getterPhase 87
            // gives 174, which is even, so getterCounter becomes 46 and _step is returned. An even
            // getterPhase throws NullPointerException.
            val next = getterPhase + 87
            getterCounter = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return _step
        }

    val pruningDelay: Int
        get() {
            val phase = getterPhase
            // Returns only when getterPhase is odd. Success then sets getterCounter to
            // (getterPhase + 23) % 128.
            val next = phase + 39
            getterCounter = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            getterCounter = (phase + 23) % 128
            return _pruningDelay
        }

    val accentColor: ColorSpec
        get() {
            val phase = getterPhase
            // An even getterPhase throws at the first check. An odd one passes both checks,
            // because phase + 19 is then even.
            val next = phase + 59
            getterCounter = next % 128
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            val after = phase + 19
            getterCounter = after % 128
            if (after % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return _accentColor
        }

    val amount: Int?
        get() {
            // Returns only when getterCounter is even. getterPhase is updated whether or not the
            // call throws.
            val next = getterCounter + 119
            getterPhase = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return _amount
        }

    val color: ColorSpec
        get() {
            val counter = getterCounter
            // An odd getterCounter throws ArithmeticException. An even one passes the second check
            // too, since counter + 9 is then odd.
            val next = counter + 5
            getterPhase = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            val after = counter + 9
            getterPhase = after % 128
            if (after % 2 == 0) {
                throw NullPointerException()
            }
            return _color
        }

    val value: Int?
        get() {
            // Returns only when getterPhase is odd. Otherwise NullPointerException is thrown after
            // getterCounter has already changed.
            val next = getterPhase + 57
            getterCounter = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return _value
        }

    val text: String?
        get() {
            // Returns only when getterCounter is even. It then moves getterCounter forward by 58
            // modulo 128, since 13 + 45 = 58.
            val next = getterCounter + 13
            getterPhase = next % 128
            if (next % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            getterCounter = (next % 128 + 45) % 128
            return _text
        }

    val max: Int?
        get() {
            val phase = getterPhase
            // Returns only when getterPhase is odd. Success leaves getterCounter at (getterPhase +
            // 97) % 128.
            val next = phase + 119
            getterCounter = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            getterCounter = (phase + 97) % 128
            return _max
        }

    val skipStep: Int?
        get() {
            // Never throws. It only advances getterCounter.
            getterCounter = (getterPhase + 5) % 128
            return _skipStep
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Fields are compared in declaration order. The first mismatch decides the result, and
        // some mismatch branches also advance the shared counters.
        if (other !is CacheConfig) return false

        if (_text != other._text) return false
        if (_value != other._value) {
            val next = getterCounter + 113
            getterPhase = next % 128
            return next % 2 == 0
        }
        // A _max mismatch returns false after advancing getterCounter.
        if (_max != other._max) {
            getterCounter = (getterPhase + 5) % 128
            return false
        }
        if (_color != other._color) return false
        if (_amount != other._amount) return false
        if (_skipStep != other._skipStep) return false
        if (_rankValue != other._rankValue) {
            val phase = getterPhase
            getterCounter = (phase + 37) % 128
            val next = phase + 115
            getterCounter = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return false
        }
        if (_step != other._step) return false
        // A _pruningDelay mismatch returns false after advancing getterPhase.
        if (_pruningDelay != other._pruningDelay) {
            getterPhase = (getterCounter + 37) % 128
            return false
        }
        // Reaching this line means every earlier field matched, so equality comes down to
        // _accentColor.
        if (_accentColor == other._accentColor) return true
        getterPhase = (getterCounter + 103) % 128
        return false
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier chain over all ten fields in declaration order. Null fields
        // contribute 0. The counter updates in the branches do not affect the returned value.
        var result = (_text?.hashCode() ?: 0) * 31
        val valueHash: Int
        if (_value == null) {
            valueHash = 0
        } else {
            valueHash = _value.hashCode()
            getterCounter = (getterPhase + 109) % 128
        }
        result = (result + valueHash) * 31
        // Adds the _max hash (0 when null), multiplies by 31, adds the _color hash, and multiplies
        // by 31 again, ready for _amount.
        result = ((result + (_max?.hashCode() ?: 0)) * 31 + _color.hashCode()) * 31
        val amountHash: Int
        if (_amount == null) {
            getterPhase = (getterCounter + 5) % 128
            amountHash = 0
        } else {
            amountHash = _amount.hashCode()
        }
        result = (result + amountHash) * 31
        // Folds in _skipStep, _rankValue, _step, _pruningDelay and _accentColor in that order.
        // _step and _pruningDelay are added directly as ints.
        return ((((result + (_skipStep?.hashCode() ?: 0)) * 31 + _rankValue.hashCode()) * 31 + _step) * 31 +
                _pruningDelay) * 31 + _accentColor.hashCode()
    }

    override fun toString(): String {
        // Each label is decoded into a one-slot array and then interned. Equal labels therefore
        // share one String instance across calls.
        val textLabelOut = arrayOfNulls<Any>(1)
        decodeShuffled(false, intArrayOf(), "", textLabelOut)
        val textLabel = (textLabelOut[0] as String).intern()
        val textValue = _text
        val valueLabelOut = arrayOfNulls<Any>(1)
        decodeShuffled(false, intArrayOf(), "", valueLabelOut)
        val valueLabel = (valueLabelOut[0] as String).intern()
        // Kotlin's toString on a nullable value yields "null" for null, so unset nullable fields
        // still print.
        val valueText = _value.toString()
        val maxLabelOut = arrayOfNulls<Any>(1)
        decodeShuffled(true, intArrayOf(), "", maxLabelOut)
        val maxLabel = (maxLabelOut[0] as String).intern()
        val maxText = _max.toString()
        val colorLabelOut = arrayOfNulls<Any>(1)
        decodeShuffled(false, intArrayOf(), "", colorLabelOut)
        val colorLabel = (colorLabelOut[0] as String).intern()
        val colorText = _color.toString()
        // The decodeXor keys are computed from platform calls at each call, not stored as
        // constants.
        val amountKey = 43632 - TextUtils.lastIndexOf("", '0', 0)
        val amountLabelOut = arrayOfNulls<Any>(1)
        decodeXor("", amountKey, amountLabelOut)
        val amountLabel = (amountLabelOut[0] as String).intern()
        val amountText = _amount.toString()
        val skipStepLabelOut = arrayOfNulls<Any>(1)
        decodeShuffled(true, intArrayOf(), "", skipStepLabelOut)
        val skipStepLabel = (skipStepLabelOut[0] as String).intern()
        val skipStepText = _skipStep.toString()
        val rankValueKey = 2789 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
        val rankValueLabelOut = arrayOfNulls<Any>(1)
        decodeXor("", rankValueKey, rankValueLabelOut)
        val rankValueLabel = (rankValueLabelOut[0] as String).intern()
        val rankValueText = _rankValue.toString()
        val elapsed = SystemClock.elapsedRealtimeNanos()
        val stepKey = java.lang.Long.signum(elapsed) + 39778
        val stepLabelOut = arrayOfNulls<Any>(1)
        decodeXor("", stepKey, stepLabelOut)
        val stepLabel = (stepLabelOut[0] as String).intern()
        val stepValue = _step
        val pruningDelayLabelOut = arrayOfNulls<Any>(1)
        decodeShuffled(true, intArrayOf(), null, pruningDelayLabelOut)
        val pruningDelayLabel = (pruningDelayLabelOut[0] as String).intern()
        val pruningDelayValue = _pruningDelay
        val accentColorKey = View.MeasureSpec.getSize(0) + 23339
        val accentColorLabelOut = arrayOfNulls<Any>(1)
        decodeXor("", accentColorKey, accentColorLabelOut)
        // The output alternates each decoded label with its field value, in declaration order from
        // _text to _accentColor.
        val result = textLabel + textValue + valueLabel + valueText + maxLabel + maxText + colorLabel + colorText +
                amountLabel + amountText + skipStepLabel + skipStepText + rankValueLabel + rankValueText +
                stepLabel + stepValue + pruningDelayLabel + pruningDelayValue +
                (accentColorLabelOut[0] as String).intern() + _accentColor + ""
        // The counter is advanced only after the whole string is built. An exception in any decode
        // leaves getterPhase unchanged.
        getterPhase = (getterCounter + 51) % 128
        return result
    }
}
