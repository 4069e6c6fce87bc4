/*
 * Models a color as one of three variants (a packed ARGB int, an Android color resource id, or a
 * color string) and turns any of them into a final color int with an alpha taken from a percentage
 * in resolveColor. Each variant keeps its value in one private constructor field, exposes it
 * through a getter, and bases equals and hashCode on that field. Each toString builds a label at
 * run time through its companion's initMethodKey and decodeMethodName helpers, then appends the
 * value and a closing parenthesis. Those helpers find static methods by reflection and keep them
 * in JournalObserver.methodCache under fixed integer keys, so each lookup runs once and later
 * calls reuse the cached Method. The getters and overrides also update small counters kept modulo
 * 128 in companion objects, which are static and so shared by every instance.
 */
package app.config

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.CharCursor
import com.zenmebex.internal.DecodeState
import com.zenmebex.internal.JournalObserver
import com.zenmebex.internal.KeyStream
import java.lang.reflect.Method

/**
 * The when in resolveColor has no else branch and relies on this class being sealed, so any new
 * subclass needs a matching branch there before the code compiles.
 */
sealed class ColorSpec {
    /**
     * The stored int is used as an ARGB color, but resolveColor replaces its alpha byte, so any
     * alpha given here does not reach the result.
     */
    class RawColor(private val colorInt: Int) : ColorSpec() {
        fun getColorInt(): Int {
            // The shared counters are updated first, then the constructor value is returned
            // unchanged.
            val state = (stepC + 105) % 128
            stepD = state
            val value = this.colorInt
            stepC = (state + 83) % 128
            return value
        }

        override fun equals(other: Any?): Boolean {
            val step = stepD + 35
            var state = step % 128
            stepC = state
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            if (this === other) {
                state += 65
                stepD = state % 128
                return state % 2 != 0
            }
            // Only another RawColor can be equal, so a ResourceColor built from the same number
            // never matches.
            if (other !is RawColor) {
                return false
            }
            return this.colorInt == other.colorInt
        }

        override fun hashCode(): Int {
            val step = stepC + 73
            stepD = step % 128
            if (step % 2 == 0) {
                Integer.hashCode(this.colorInt)
                throw NullPointerException()
            }
            // Integer.hashCode(int) returns the int itself, so the hash equals colorInt, which
            // agrees with the colorInt comparison in equals.
            return Integer.hashCode(this.colorInt)
        }

        override fun toString(): String {
            // The seed is a system timing value shifted right by 16 bits and goes to initMethodKey
            // along with the empty input text.
            val seed = ViewConfiguration.getScrollDefaultDelay() shr 16
            val objArr = arrayOfNulls<Any>(1)
            initMethodKey("", seed, objArr)
            // The label is interned and then followed by the value in signed decimal, so opaque
            // black 0xFF000000 prints as the label plus "-16777216)".
            val received = (objArr[0] as String).intern() + colorInt + ")"
            val step = stepD + 67
            stepC = step % 128
            if (step % 2 != 0) {
                // Throws ArithmeticException on this branch.
                val trap = 53 / 0
            }
            return received
        }

        companion object {
            /**
             * Combined with a fixed constant, this keys KeyStream.expand, and it is also passed
             * unchanged as the third argument of each per-character reflective call.
             */
            private var xorMask: Long = -7030125862112816349L
            private var cursorC: Int = 0x0
            private var cursorD: Int = 0x1
            /**
             * These counters are static and shared by every RawColor, and the getter, equals,
             * hashCode and toString each overwrite them modulo 128.
             */
            private var stepC: Int = 0x0
            private var stepD: Int = 0x1
            private var intBytes: ByteArray? = null
            private var intOffset: Int = 0x74
            /**
             * Resets the byte table to an empty array and restores the offset, and runs from the
             * companion init block.
             */
            private fun initStatics() {
                this.intBytes = byteArrayOf()
                this.intOffset = 0x74
            }

            // Restores an encoded label through the reflective helpers.
            private fun initMethodKey(text: String?, seed: Int, kvArr: Array<Any?>) {
                try {
                    val step = cursorC + 85
                    cursorD = step % 128
                    val chars: CharArray?
                    if (step % 2 == 0) {
                        val trap = 24 / 0
                        chars = text?.toCharArray()
                    } else {
                        chars = text?.toCharArray()
                    }
                    val stream = KeyStream()
                    // The expanded key begins with four header characters, which only feed the
                    // mixing at each step and are dropped from the final string.
                    val key = KeyStream.expand(xorMask xor -0x7c9d647ffa4f2403L, chars, seed)
                    stream.index = 4
                    cursorD = (cursorC + 3) % 128
                    // The body never increments stream.index itself, so the loop ends only when
                    // the second reflective call moves the index up to key.size.
                    while (true) {
                        val index = stream.index
                        if (index >= key.size) {
                            break
                        }
                        stream.offset = index - 4
                        val offset = stream.offset
                        // Each character is XORed with one of the four header characters in turn,
                        // for example index 5 with key[1] and index 8 with key[0].
                        val mixed = (key[index].code xor key[index % 4].code).toLong()
                        val position = offset.toLong()
                        val mask = xorMask
                        val args = arrayOf<Any?>(mixed, position, mask)
                        val cache = JournalObserver.methodCache
                        // A cache miss happens only while the slot is empty, and after the first
                        // put every later character and call takes the cached Method.
                        var method = cache[-1059368029]
                        if (method == null) {
                            val first = 46 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                            val uptime = SystemClock.elapsedRealtimeNanos()
                            val group = ExpandableListView.getPackedPositionForGroup(0)
                            // The owning class comes from JournalObserver.resolveClass with three
                            // arguments built from system values, each reduced to a sign of -1, 0
                            // or 1 before use.
                            val owner = JournalObserver.resolveClass(first,
                                    3166 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1),
                                    ((if (group < 0L) -1 else if (group == 0L) 0 else 1) + 42119).toChar()) as Class<*>
                            val names = arrayOfNulls<Any>(1)
                            decodeMethodName(0, 0, 0, names)
                            val longType = Long::class.javaPrimitiveType!!
                            // The method is looked up with three primitive long parameters to
                            // match the three boxed Long values in args.
                            method = owner.getMethod(names[0] as String, longType, longType, longType)
                            cache.put(-1059368029, method)
                        }
                        // Characters are replaced in place from index 4 upward, so positions 0 to
                        // 3 are never overwritten and the mixing above always reads the original
                        // header.
                        key[index] = (method as Method).invoke(null, *args) as Char
                        var advance = cache[1743241136]
                        if (advance == null) {
                            advance = (JournalObserver.resolveClass((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 57,
                                    TextUtils.indexOf("", '0') + 1,
                                    (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java)
                            cache.put(1743241136, advance)
                        }
                        (advance as Method).invoke(null, stream, stream)
                    }
                    // The output skips the four-character header, so a key of exactly four
                    // characters gives an empty string.
                    kvArr[0x0] = String(key, 0x4, key.size - 0x4)
                } catch (e: Throwable) {
                    // Method.invoke wraps failures in InvocationTargetException, so rethrowing the
                    // cause lets callers see the underlying exception, and the throwable itself is
                    // rethrown when it has no cause.
                    throw e.cause ?: e
                }
            }

            // Builds a reflective method name from the byte table.
            private fun decodeMethodName(size: Byte, base: Short, start: Int, out: Array<Any?>) {
                // The start argument picks the first table index, for example 4 when start is 0
                // and 1 when start is 1.
                var index = 4 - start * 3
                val table = intBytes
                val seed = base * 4 + 111
                // The output has size * 4 + 1 bytes, so a size of 0 writes one byte and returns
                // before the table is read.
                val last = size * 4
                val bytes = ByteArray(last + 1)
                var value: Int
                // When the byte table is null, the first byte is offset by the starting index and
                // the index moves on by one.
                if (table == null) {
                    value = seed + index
                    index++
                } else {
                    value = seed
                }
                var pos = 0
                while (true) {
                    bytes[pos] = value.toByte()
                    if (pos == last) {
                        // ISO_8859_1 maps each byte to the character with the same code from 0 to
                        // 255, so no byte is lost or merged.
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    pos++
                    val next = table!![index]
                    index++
                    value = next + value
                }
            }

            /**
             * Runs once when the companion loads, refilling the tables and putting the counters
             * back to their starting values.
             */
            init {
                initStatics()
                this.cursorC = 0x0
                this.cursorD = 0x1
                this.stepC = 0x0
                this.stepD = 0x1
            }
        }
    }
    /**
     * Holds an Android color resource id, which resolveColor looks up through the caller's Context
     * resources.
     */
    class ResourceColor(private val resId: Int) : ColorSpec() {
        fun getResourceId(): Int {
            val state = (stepD + 61) % 128
            stepC = state
            val value = this.resId
            stepD = (state + 107) % 128
            return value
        }

        /**
         * Equality is decided by identity first, then by type, then by comparing resId, and each
         * failing branch also moves the shared counters.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                stepD = (stepC + 1) % 128
                return true
            }
            if (other !is ResourceColor) {
                stepC = (stepD + 23) % 128
                return false
            }
            if (this.resId != other.resId) {
                stepD = (stepC + 113) % 128
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            val step = stepC + 77
            stepD = step % 128
            if (step % 2 == 0) {
                Integer.hashCode(this.resId)
                throw NullPointerException()
            }
            // Integer.hashCode returns resId itself, so equal ids give equal hashes.
            return Integer.hashCode(this.resId)
        }

        /**
         * The five values passed to initMethodKey come from system calls and fill its short, int,
         * int, int and byte parameters in that order.
         */
        override fun toString(): String {
            val salt = Color.green(0).toShort()
            val lookup = TextUtils.indexOf("", "", 0, 0) - 97
            val shift = -2118651985 + (ViewConfiguration.getPressedStateDuration() shr 16)
            val start = -2133927307 - View.resolveSize(0, 0)
            val complexToFloat = TypedValue.complexToFloat(0)
            val key = (-10 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)).toByte()
            val objArr = arrayOfNulls<Any>(1)
            initMethodKey(salt, lookup, shift, start, key, objArr)
            // The label is interned and followed by the id in decimal and a closing parenthesis.
            val received = (objArr[0] as String).intern() + resId + ")"
            val step = stepC + 45
            stepD = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return received
        }

        companion object {
            /**
             * Every seed and table entry read by initMethodKey is XORed with this mask and
             * narrowed before use.
             */
            private const val XOR_MASK: Long = -0x62668bc6b475ddabL
            private val resourceIds: ShortArray? = null
            private var byteTable: ByteArray? = null
            /**
             * These three seeds feed the length, starting-offset and first-character calls in
             * initMethodKey.
             */
            private var seedA: Int = 884672478
            private var seedB: Int = 1267343925
            private var seedC: Int = 901919425
            private var cursorC: Int = 0x0
            private var cursorD: Int = 0x1
            private var stepC: Int = 0x0
            private var stepD: Int = 0x1
            private var byteBytes: ByteArray? = null
            private var byteOffset: Int = 0x63
            private fun initStatics() {
                this.byteBytes = byteArrayOf()
                this.byteOffset = 0x63
            }

            // Restores an encoded label through the reflective helpers.
            private fun initMethodKey(shortArg0: Short, intArg1: Int, intArg2: Int, intArg3: Int, byteArg4: Byte, kvArr: Array<Any?>) {
                try {
                    // DecodeState carries position, current, previous and count between the first
                    // reflective call and the loop that follows it.
                    val state = DecodeState()
                    val builder = StringBuilder()
                    val seed = seedB
                    val intType = Int::class.javaPrimitiveType!!
                    val cache = JournalObserver.methodCache
                    var method = cache[512799724]
                    if (method == null) {
                        method = (JournalObserver.resolveClass(59 - TextUtils.indexOf("", "", 0, 0),
                                AndroidCharacter.getMirror('0').code + 4160,
                                View.getDefaultSize(0, 0).toChar()) as Class<*>)
                                .getMethod("", intType, intType)
                        cache.put(512799724, method)
                    }
                    // The length comes from a reflective (int, int) call on intArg1 and seedB, and
                    // a result of -1 means the length has to be read from the stored tables.
                    var count = (method as Method).invoke(null, intArg1, seed) as Int
                    val fromTable = if (count == -1) 1 else 0
                    if (fromTable == 1) {
                        var table = byteTable
                        if (table != null) {
                            // Each table byte goes through a cached reflective (int) method, and
                            // the decoded copy replaces the local reference.
                            val decoded = ByteArray(table.size)
                            var index = 0
                            while (index < table.size) {
                                val byteCache = JournalObserver.methodCache
                                var byteMethod = byteCache[-34851627]
                                if (byteMethod == null) {
                                    val first = 88 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                                    val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                                    val minVolume = AudioTrack.getMinVolume()
                                    val owner = JournalObserver.resolveClass(first,
                                            (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 510,
                                            ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 31926).toChar()) as Class<*>
                                    val names = arrayOfNulls<Any>(1)
                                    decodeMethodName(-1, 0, 0, names)
                                    byteMethod = owner.getMethod(names[0] as String, intType)
                                    byteCache.put(-34851627, byteMethod)
                                }
                                decoded[index] = (byteMethod as Method).invoke(null, table[index].toInt()) as Byte
                                index++
                                cursorD = (cursorC + 89) % 128
                            }
                            table = decoded
                        }
                        if (table != null) {
                            cursorD = (cursorC + 13) % 128
                            val original = byteTable
                            val base = seedA
                            val offsetCache = JournalObserver.methodCache
                            // This uses the same cache key as the length lookup above, so
                            // whichever of the two lookups runs first fills the slot for both.
                            var offsetMethod = offsetCache[512799724]
                            if (offsetMethod == null) {
                                val first = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 59
                                val second = 4208 - (ViewConfiguration.getPressedStateDuration() shr 16)
                                val uptime = SystemClock.elapsedRealtimeNanos()
                                offsetMethod = (JournalObserver.resolveClass(first, second,
                                        (1 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)).toChar()) as Class<*>)
                                        .getMethod("", intType, intType)
                                offsetCache.put(512799724, offsetMethod)
                            }
                            val offset = (offsetMethod as Method).invoke(null, intArg3, base) as Int
                            // The byte read at the computed offset is unmasked, added to the
                            // unmasked seedB and truncated to a byte, so the length ends up
                            // between -128 and 127.
                            count = ((original!![offset].toLong() xor XOR_MASK).toInt().toByte()
                                    + (seedB.toLong() xor XOR_MASK).toInt()).toByte().toInt()
                        } else {
                            // Without a byte table, the length comes from the short array instead
                            // and is truncated to a short.
                            count = ((resourceIds!![intArg3 + (seedA.toLong() xor XOR_MASK).toInt()].toLong() xor XOR_MASK).toInt().toShort()
                                    + (seedB.toLong() xor XOR_MASK).toInt()).toShort().toInt()
                        }
                    }
                    // A length of zero or less skips decoding completely and leaves the builder
                    // empty.
                    if (count > 0) {
                        val step = cursorC + 111
                        cursorD = step % 128
                        val first: Int
                        val extra: Int
                        if (step % 2 == 0) {
                            first = ((intArg3 * count) ushr 4) % (seedA.toLong() % -7090508348888833451L).toInt()
                            extra = if (fromTable == 0) 0 else 1
                        } else {
                            first = intArg3 + count - 2 + (seedA.toLong() xor XOR_MASK).toInt()
                            extra = if (fromTable == 0) 0 else 1
                        }
                        // The starting read position adds one extra step when the length came from
                        // the tables.
                        state.position = first + extra
                        val seedValue = seedC
                        val startCache = JournalObserver.methodCache
                        var startMethod = startCache[-1078776511]
                        if (startMethod == null) {
                            val owner = JournalObserver.resolveClass(48 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                    TextUtils.lastIndexOf("", '0') + 1507,
                                    (1846 - TextUtils.lastIndexOf("", '0', 0)).toChar()) as Class<*>
                            val names = arrayOfNulls<Any>(1)
                            decodeMethodName(-1, 0, 1, names)
                            startMethod = owner.getMethod(names[0] as String, Any::class.java, intType, intType, Any::class.java)
                            startCache.put(-1078776511, startMethod)
                        }
                        // The reflective call sets state.current to the first character and
                        // returns the builder, which then gets that character.
                        val result = (startMethod as Method).invoke(null, state, intArg2, seedValue, builder)
                        (result as StringBuilder).append(state.current)
                        state.previous = state.current
                        var table = byteTable
                        if (table != null) {
                            val decoded = ByteArray(table.size)
                            for (index in table.indices) {
                                decoded[index] = (table[index].toLong() xor XOR_MASK).toInt().toByte()
                            }
                            table = decoded
                        }
                        // This flag picks byte-wide or short-wide reads in the loop, while the
                        // entries themselves are read from byteTable or resourceIds directly.
                        val hasTable = if (table != null) 1 else 0
                        state.count = 1
                        cursorC = (cursorD + 89) % 128
                        // Builds the remaining count - 1 characters, each as the previous
                        // character plus ((entry + shortArg0) XOR byteArg4), with the position
                        // moving downward. For example, previous 'A' (65) with entry + salt = 3
                        // and key 1 gives 3 XOR 1 = 2, so the next character is 'C'.
                        while (state.count < count) {
                            val loopStep = cursorC + 37
                            cursorD = loopStep % 128
                            if (loopStep % 2 == 0) {
                                throw NullPointerException()
                            }
                            if (hasTable != 0) {
                                // In the byte path the sum is truncated to a byte before the XOR,
                                // so each delta starts out between -128 and 127.
                                val value = (byteTable!![state.position--].toLong() xor XOR_MASK).toInt().toByte()
                                state.current = (state.previous.code + ((value + shortArg0).toByte().toInt() xor byteArg4.toInt())).toChar()
                            } else {
                                val value = (resourceIds!![state.position--].toLong() xor XOR_MASK).toInt().toShort()
                                state.current = (state.previous.code + ((value + shortArg0).toShort().toInt() xor byteArg4.toInt())).toChar()
                            }
                            builder.append(state.current)
                            state.previous = state.current
                            state.count++
                        }
                    }
                    val text = builder.toString()
                    val step = cursorC + 73
                    cursorD = step % 128
                    if (step % 2 == 0) {
                        throw NullPointerException()
                    }
                    kvArr[0x0] = text
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Builds a reflective method name from the byte table.
            private fun decodeMethodName(start: Byte, size: Short, base: Byte, out: Array<Any?>) {
                // The name has 1 - 2 * size bytes, so size must be zero or negative: 0 gives one
                // byte and -1 gives three.
                val table = byteBytes
                var value = 67 - base
                var index = start + 4
                val doubled = size * 2
                val bytes = ByteArray(1 - doubled)
                val last = 0 - doubled
                val pos0 = 0
                var pos = pos0
                if (table == null) {
                    value += last
                }
                while (true) {
                    // The index moves on before every byte, so the first table entry read is at
                    // start + 5.
                    index++
                    bytes[pos] = value.toByte()
                    if (pos == last) {
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    // Each later byte is the previous value plus the next table entry, truncated
                    // when stored.
                    pos++
                    value += table!![index]
                }
            }

            /**
             * Besides the counters, this also resets the three seeds and replaces byteTable with
             * an empty array.
             */
            init {
                initStatics()
                this.cursorC = 0x0
                this.cursorD = 0x1
                this.stepC = 0x0
                this.stepD = 0x1
                this.seedA = 884672478
                this.seedB = 1267343925
                this.seedC = 901919425
                this.byteTable = byteArrayOf()
            }
        }
    }
    /**
     * Holds a color string that resolveColor passes to Color.parseColor.
     */
    class HexColor(private val colorString: String) : ColorSpec() {
        fun getColorString(): String {
            val state = stepC
            val value = this.colorString
            stepD = (state + 61) % 128
            return value
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                stepC = (stepD + 29) % 128
                return true
            }
            if (other !is HexColor) {
                stepC = (stepD + 83) % 128
                return false
            }
            // Kotlin's == on strings compares their content, so two separately built but identical
            // strings are equal.
            if (this.colorString == other.colorString) {
                return true
            }
            stepC = (stepD + 113) % 128
            return false
        }

        override fun hashCode(): Int {
            val step = stepD + 49
            stepC = step % 128
            if (step % 2 != 0) {
                val hash = this.colorString.hashCode()
                // Throws ArithmeticException on this branch.
                val trap = 79 / 0
                return hash
            }
            // The hash comes from String.hashCode, so it matches the content comparison in equals.
            return this.colorString.hashCode()
        }

        override fun toString(): String {
            val keys = intArrayOf()
            val objArr = arrayOfNulls<Any>(1)
            // Calls with reverse set to true, no mask text, and the key array as the only source
            // of start, length, shift and rotation.
            initMethodKey(true, keys, null, objArr)
            val received = (objArr[0] as String).intern() + colorString + ")"
            stepC = (stepD + 101) % 128
            return received
        }

        companion object {
            private var charCache: CharArray? = null
            private var cursorC: Int = 0x0
            private var cursorD: Int = 0x1
            private var stepC: Int = 0x0
            private var stepD: Int = 0x1
            private var hexBytes: ByteArray? = null
            private var hexOffset: Int = 0x79
            private fun initStatics() {
                this.hexBytes = byteArrayOf()
                this.hexOffset = 0x79
            }

            // Restores an encoded label: substitution, rotation, reversal and shift driven by the key array.
            private fun initMethodKey(reverse: Boolean, keys: IntArray, text: String?, kvArr: Array<Any?>) {
                try {
                    // A null text gives a null mask, which skips the per-character substitution
                    // step.
                    val mask = text?.toByteArray(Charsets.ISO_8859_1)
                    val cursor = CharCursor()
                    // The key array is read as start, length, shift and rotation, in that order.
                    val start = keys[0]
                    val length = keys[1]
                    val shift = keys[2]
                    val rotation = keys[3]
                    var source = charCache
                    val intType = Int::class.javaPrimitiveType!!
                    // When a character cache exists, each character goes through a cached
                    // reflective (int) method before slicing.
                    if (source != null) {
                        cursorC = (cursorD + 13) % 128
                        val decoded = CharArray(source.size)
                        for (index in source.indices) {
                            val args = arrayOf<Any?>(source[index].code)
                            val cache = JournalObserver.methodCache
                            var method = cache[-1435395803]
                            if (method == null) {
                                method = (JournalObserver.resolveClass(61 - View.resolveSizeAndState(0, 0, 0),
                                        Color.rgb(0, 0, 0) + 16777366,
                                        ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 10716).toChar()) as Class<*>)
                                        .getMethod("", intType)
                                cache.put(-1435395803, method)
                            }
                            decoded[index] = (method as Method).invoke(null, *args) as Char
                        }
                        source = decoded
                    }
                    var chars = CharArray(length)
                    // Copies keys[1] characters starting at keys[0], so start + length must fit
                    // inside the source or arraycopy throws.
                    System.arraycopy(source, start, chars, 0, length)
                    if (mask != null) {
                        val output = CharArray(length)
                        cursor.index = 0
                        var previous = '\u0000'
                        while (cursor.index < length) {
                            val index = cursor.index
                            if (mask[index].toInt() == 1) {
                                val args = arrayOf<Any?>(chars[index].code, previous.code)
                                val cache = JournalObserver.methodCache
                                var method = cache[937466490]
                                if (method == null) {
                                    val owner = JournalObserver.resolveClass(48 - TextUtils.lastIndexOf("", '0', 0, 0),
                                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 1644,
                                            (KeyEvent.getMaxKeyCode() shr 16).toChar()) as Class<*>
                                    val names = arrayOfNulls<Any>(1)
                                    decodeMethodName(0, 0, 1, names)
                                    method = owner.getMethod(names[0] as String, intType, intType)
                                    cache.put(937466490, method)
                                }
                                output[index] = (method as Method).invoke(null, *args) as Char
                                cursorC = (cursorD + 81) % 128
                            } else {
                                val args = arrayOf<Any?>(chars[index].code, previous.code)
                                val cache = JournalObserver.methodCache
                                var method = cache[1738233659]
                                if (method == null) {
                                    method = (JournalObserver.resolveClass(40 - ExpandableListView.getPackedPositionChild(0L),
                                            347 - TextUtils.getOffsetAfter("", 0),
                                            (41009 - ExpandableListView.getPackedPositionChild(0L)).toChar()) as Class<*>)
                                            .getMethod("", intType, intType)
                                    cache.put(1738233659, method)
                                }
                                output[index] = (method as Method).invoke(null, *args) as Char
                            }
                            // The character just produced becomes the chaining input for the next
                            // position.
                            previous = output[cursor.index]
                            val advanceCache = JournalObserver.methodCache
                            var advance = advanceCache[-472140088]
                            if (advance == null) {
                                val first = KeyEvent.getDeadChar(0, 0) + 43
                                val second = 2049 - View.getDefaultSize(0, 0)
                                val child = ExpandableListView.getPackedPositionForChild(0, 0)
                                val owner = JournalObserver.resolveClass(first, second,
                                        (23562 - (if (child < 0L) -1 else if (child == 0L) 0 else 1)).toChar()) as Class<*>
                                val names = arrayOfNulls<Any>(1)
                                decodeMethodName(0, 0, 0, names)
                                advance = owner.getMethod(names[0] as String, Any::class.java, Any::class.java)
                                advanceCache.put(-472140088, advance)
                            }
                            (advance as Method).invoke(null, cursor, cursor)
                        }
                        chars = output
                    }
                    // This rotates left by rotation places, for example "abcde" with rotation 2
                    // gives split 3 and becomes "cdeab".
                    if (rotation > 0) {
                        val copy = CharArray(length)
                        System.arraycopy(chars, 0, copy, 0, length)
                        val split = length - rotation
                        System.arraycopy(copy, 0, chars, split, rotation)
                        System.arraycopy(copy, rotation, chars, 0, split)
                    }
                    // Reverses into a new array, so "cdeab" becomes "baedc".
                    if (reverse) {
                        val reversed = CharArray(length)
                        cursor.index = 0
                        while (cursor.index < length) {
                            reversed[cursor.index] = chars[length - cursor.index - 1]
                            cursor.index++
                        }
                        chars = reversed
                    }
                    if (shift > 0) {
                        cursorC = (cursorD + 71) % 128
                        cursor.index = 0
                        while (cursor.index < length) {
                            // Subtracts keys[2] from each character code, so 'd' with a shift of 3
                            // becomes 'a', and codes that go below zero wrap around when converted
                            // with toChar.
                            chars[cursor.index] = (chars[cursor.index].code - keys[2]).toChar()
                            cursor.index++
                        }
                    }
                    kvArr[0x0] = String(chars)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Builds a reflective method name from the byte table.
            private fun decodeMethodName(start: Short, size: Byte, base: Short, out: Array<Any?>) {
                // The first byte is 106 - 2 * base and the table index starts at 3 - 3 * start.
                var value = 106 - base * 2
                var index = 3 - start * 3
                val tripled = size * 3
                val table = hexBytes
                // The name has 1 - 3 * size bytes, so only a size of zero or less gives a valid
                // array.
                val bytes = ByteArray(1 - tripled)
                val last = 0 - tripled
                var pos = -1
                if (table == null) {
                    // When the byte table is null, the starting value is negated and offset by the
                    // last position.
                    value = -value + last
                    pos = -1
                }
                while (true) {
                    pos++
                    index++
                    bytes[pos] = value.toByte()
                    if (pos == last) {
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    // Each later byte is a running difference: the previous value minus the next
                    // table entry.
                    value = -table!![index] + value
                }
            }

            /**
             * Also replaces charCache with an empty array, so initMethodKey always takes the
             * per-character decoding branch.
             */
            init {
                initStatics()
                this.cursorC = 0x0
                this.cursorD = 0x1
                this.stepC = 0x0
                this.stepD = 0x1
                this.charCache = charArrayOf()
            }
        }
    }
    /**
     * Returns the variant's color with its alpha set from transparency, a percentage defaulting to
     * 100. The alpha is (transparency * 2.55f) truncated toward zero, so 50 gives 127 and 100
     * gives 255. ColorUtils.setAlphaComponent replaces any existing alpha and rejects results
     * outside 0 to 255, so percentages outside 0 to 100 fail there.
     */
    fun resolveColor(context: Context, transparency: Int? = null): Int {
        resolveStepB = (resolveStepA + 117) % 128
        val colorInt = when (this) {
            is RawColor -> {
                val step = resolveStepB + 27
                resolveStepA = step % 128
                if (step % 2 != 0) {
                    this.getColorInt()
                    throw NullPointerException()
                }
                this.getColorInt()
            }
            is ResourceColor -> {
                val step = resolveStepA + 95
                resolveStepB = step % 128
                if (step % 2 == 0) {
                    // Resources.getColor(int) ignores the theme and throws
                    // Resources.NotFoundException for an unknown id.
                    context.resources.getColor(this.getResourceId())
                    throw NullPointerException()
                }
                context.resources.getColor(this.getResourceId())
            }
            is HexColor -> Color.parseColor(this.getColorString())
        }
        val defaultAlpha: Int
        if (transparency != null) {
            resolveStepA = (resolveStepB + 25) % 128
            defaultAlpha = transparency
        } else {
            // 0x64 is 100 percent, which becomes alpha 255 and makes the color fully opaque.
            defaultAlpha = 0x64
        }
        val alphaComponent = androidx.core.graphics.ColorUtils.setAlphaComponent(colorInt, (defaultAlpha.toFloat() * 2.55f).toInt())
        return alphaComponent
    }

    companion object {
        /**
         * These counters are shared by every ColorSpec and are updated on each resolveColor call,
         * whatever the variant.
         */
        private var resolveStepA: Int = 0
        private var resolveStepB: Int = 1
    }
}
