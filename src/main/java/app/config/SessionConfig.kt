/*
 * SessionConfig is a value-style holder of a verbose flag, a Settings2 and a ColorSpec, with
 * equals, hashCode and toString built from those three fields. Every instance call also advances
 * the counters seed and phase, which live in the companion object and are therefore shared by all
 * instances. toString gets its literal pieces from decodeText. decodeText transforms a window of
 * key characters through static methods found by reflection and cached in
 * JournalObserver.methodCache, then rotates, optionally reverses and adjusts them. The companion's
 * init runs initTables and then initState before any instance call can reach this state.
 */
package app.config

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import ui.AppDefaults
import com.zenmebex.internal.IndexHolder
import com.zenmebex.internal.JournalObserver
import java.lang.reflect.Method

class SessionConfig @JvmOverloads constructor(
    private val verbose: Boolean = true,
    private val config: Settings2 = Settings2(),
    private val policy: ColorSpec = ColorSpec.ResourceColor(AppDefaults.defaultColor)
) {
    /**
     * Returns config and advances the shared counters; for example, with seed 0, i is 55, phase
     * becomes 55, the odd branch runs and seed becomes (55 + 21) % 128 = 76.
     */
    fun getConfig(): Settings2 {
        val i = seed + 55
        phase = i % 128
        val i1 = phase
        val result: Settings2
        if (i % 2 == 0) {
            result = config
            val trap = 21 / 0
        } else {
            result = config
        }
        seed = (i1 + 21) % 128
        return result
    }

    /**
     * Checks run in order: identity, type, verbose, config, then policy; only the identity path
     * and the config-mismatch path also update seed.
     */
    override fun equals(other: Any?): Boolean {
        // With seed 0 this stores 7 in phase; the identity branch then sets seed to (7 + 37) % 128
        // = 44.
        var i = (seed + 7) % 128
        phase = i
        if (this === other) {
            i += 37
            seed = i % 128
            return true
        }
        if (other !is SessionConfig) return false

        if (verbose != other.verbose) return false
        if (config != other.config) {
            val i1 = phase + 67
            seed = i1 % 128
            return i1 % 2 != 0
        }
        return policy == other.policy
    }

    override fun hashCode(): Int {
        val i = seed + 111
        phase = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        // The hash starts at 1 for verbose and 0 otherwise, then folds in each field with the
        // usual multiplier 31; for example, verbose true, config hash 2 and policy hash 3 give
        // 31*1+2 = 33 and then 31*33+3 = 1026.
        val a = if (verbose) 1 else 0
        var result = if (a == 1) a else 0
        result = 31 * result + config.hashCode()
        result = 31 * result + policy.hashCode()
        seed = (phase + 25) % 128
        return result
    }

    /**
     * The text is three decoded pieces interleaved with verbose, config.toString() and policy, in
     * that order.
     */
    override fun toString(): String {
        val out1 = arrayOfNulls<Any>(1)
        decodeText(false, intArrayOf(), "", out1)
        // intern() returns the pooled canonical instance of the decoded string.
        val s1 = (out1[0] as String).intern()
        val out2 = arrayOfNulls<Any>(1)
        decodeText(true, intArrayOf(), "", out2)
        val s2 = (out2[0] as String).intern()
        val s3 = config.toString()
        val out3 = arrayOfNulls<Any>(1)
        decodeText(true, intArrayOf(), "", out3)
        val s4 = s1 + verbose + s2 + s3 + (out3[0] as String).intern() + policy + ""
        phase = (seed + 123) % 128
        return s4
    }

    companion object {
        /**
         * table is the byte source that decodeSegment subtracts from; initTables sets it to an
         * empty array.
         */
        private var table: ByteArray? = null
        private var tableSize = 0
        private var cursor = 0
        private var step = 0
        /**
         * seed and phase are static, so any instance's call changes what the next call on any
         * other instance computes.
         */
        private var seed = 0
        private var phase = 0
        private var keyChars = charArrayOf()

        /**
         * initTables must run before initState.
         */
        init {
            initTables()
            initState()
        }

        private fun initTables() {
            table = ByteArray(0)
            tableSize = 126
        }

        private fun initState() {
            cursor = 0
            step = 1
            seed = 0
            phase = 1
            keyChars = charArrayOf()
        }

        // Расшифровывает строку по таблице keyChars, маске input и параметрам meta; результат в out[0].
        // Методы преобразования символов берутся через рефлексию и кешируются по ключу.
        private fun decodeText(reverse: Boolean, meta: IntArray, input: String?, out: Array<Any?>) {
            // When input is non-null, its bytes become the per-position mask that chooses a
            // transform below, and cursor is recomputed from step.
            val data = input?.let {
                it.toByteArray(charset("")).also {
                    cursor = (step + 33) % 128
                }
            }

            val index = IndexHolder()
            // meta is read positionally: 0 is the start index into the keys, 1 the output length,
            // 2 the mode and also the subtracted amount, 3 the rotation; index 5 is read later as
            // a shift count.
            val start = meta[0]
            val length = meta[1]
            val mode = meta[2]
            val rotation = meta[3]
            val intType = Int::class.javaPrimitiveType

            // Декодирование char-ключей
            var keys = keyChars
            val decodedKeys = CharArray(keys.size)
            // Each key char goes through a static int-to-char method; it is resolved once through
            // resolveClass, stored in methodCache under a fixed key, and reused by later calls.
            for (i in keys.indices) {
                val key = keys[i]
                val value: Char
                try {
                    val args = arrayOf<Any?>(key.code)
                    val cache = JournalObserver.methodCache
                    var method = cache[-1435395803]
                    if (method == null) {
                        method = (JournalObserver.resolveClass(
                            61 - Color.argb(0, 0, 0, 0),
                            150 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                            (10716 - View.resolveSizeAndState(0, 0, 0)).toChar()
                        ) as Class<*>).getMethod("", intType)
                        cache[-1435395803] = method
                    }
                    value = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Reflection wraps callee exceptions in InvocationTargetException, so the
                    // cause is rethrown to surface the callee's own exception.
                    throw e.cause ?: e
                }
                decodedKeys[i] = value
            }
            keys = decodedKeys

            var work = CharArray(length)
            // Copies keys[start until start + length] into work; a window outside the decoded keys
            // makes arraycopy throw.
            System.arraycopy(keys, start, work, 0, length)

            // Применение data к work
            if (data != null) {
                // Each output char is computed from the current char and the previous output char,
                // so each result chains on the one before it; a mask byte of 1 selects one
                // two-argument method and any other value selects the other.
                val mixed = CharArray(length)
                index.position = 0
                var previous = '\u0000'
                while (true) {
                    val idx = index.position
                    if (idx >= length) {
                        work = mixed
                        break
                    }
                    val current = work[idx]
                    if (data[idx].toInt() == 1) {
                        val value: Char
                        try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            val cache = JournalObserver.methodCache
                            var method = cache[937466490]
                            if (method == null) {
                                val first = 49 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                                val packed = ExpandableListView.getPackedPositionForGroup(0)
                                val owner = JournalObserver.resolveClass(
                                    first,
                                    (if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 1644,
                                    View.MeasureSpec.getMode(0).toChar()
                                ) as Class<*>
                                // b1 is 1, so decodeSegment gets segLen 0, yields a one-byte array
                                // and stops after its first write.
                                val b: Byte = -1
                                val b1 = (-b).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeSegment(b, b1.toInt(), b1 - 1, name)
                                method = owner.getMethod(name[0] as String, intType, intType)
                                cache[937466490] = method
                            }
                            value = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mixed[idx] = value
                    } else {
                        val value: Char
                        try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            val cache = JournalObserver.methodCache
                            var method = cache[1738233659]
                            if (method == null) {
                                method = (JournalObserver.resolveClass(
                                    40 - TextUtils.indexOf("", '0', 0, 0),
                                    347 - View.MeasureSpec.getMode(0),
                                    ((android.os.Process.myPid() shr 22) + 41010).toChar()
                                ) as Class<*>).getMethod("", intType, intType)
                                cache[1738233659] = method
                            }
                            value = (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mixed[idx] = value
                    }
                    // Feeds the char just written into the next position's computation.
                    previous = mixed[index.position]
                    // The loop exits only when index.position reaches length, so progress depends
                    // on this reflective call changing the holder it is given.
                    try {
                        val args = arrayOf<Any?>(index, index)
                        val cache = JournalObserver.methodCache
                        var method = cache[-472140088]
                        if (method == null) {
                            val timeout = ViewConfiguration.getZoomControlsTimeout()
                            val owner = JournalObserver.resolveClass(
                                44 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1),
                                (ViewConfiguration.getTouchSlop() shr 8) + 2049,
                                (23563 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar()
                            ) as Class<*>
                            val b: Byte = -1
                            // Here b1 is 0, so decodeSegment again gets segLen 0 and builds a
                            // single byte.
                            val b1 = (b + 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeSegment(b, b1.toInt(), b1.toInt(), name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-472140088] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }

            // Циклический сдвиг на rotation символов
            if (rotation > 0) {
                val temp = CharArray(length)
                System.arraycopy(work, 0, temp, 0, length)
                // This is a left rotation: with length 5 and rotation 2, split is 3, so "abcde"
                // becomes "cdeab".
                val split = length - rotation
                System.arraycopy(temp, 0, work, split, rotation)
                System.arraycopy(temp, rotation, work, 0, split)
            }

            // Reverse, если надо
            var res = work
            // Writes res back to front into a new array, so the rotated chars are not overwritten
            // during the reversal.
            if (reverse) {
                val tempArr = CharArray(length)
                index.position = 0
                while (index.position < length) {
                    tempArr[index.position] = res[length - index.position - 1]
                    index.position++
                }
                res = tempArr
            }

            // step does not change inside this loop, so every position takes the same branch; with
            // step 1 from initState, next is 2 and each char is lowered by meta[2], for example
            // code 100 with meta[2] = 3 becomes 97.
            if (mode > 0) {
                index.position = 0
                while (true) {
                    var idx = index.position
                    if (idx >= length) {
                        break
                    }
                    val next = step + 1
                    cursor = next % 128
                    if (next % 2 != 0) {
                        res[idx] = (res[idx].code shr meta[5]).toChar()
                    } else {
                        res[idx] = (res[idx].code - meta[2]).toChar()
                        idx++
                    }
                    index.position = idx
                }
            }

            val r = String(res)
            out[0] = r
        }

        // Собирает имя метода из таблицы байтов; результат в out[0]
        private fun decodeSegment(from: Byte, seed: Int, segLen: Int, out: Array<Any?>) {
            // Output length is 1 - 4 * segLen, so segLen must be 0 or negative; the first byte is
            // 106 - 2 * seed, and each later byte subtracts source[pos] from the previous value,
            // with pos starting at from + 5.
            val source = table
            val last = segLen * 4
            var value = 106 - seed * 2
            var pos = from + 4
            val arr = ByteArray(1 - last)
            val end = 0 - last
            var k = 0
            // When table is null, the starting value becomes pos minus end instead of the
            // seed-based value.
            if (source == null) {
                value = pos + -end
            }
            while (true) {
                arr[k] = value.toByte()
                // k counts up from 0 and end is -last, so the loop ends after exactly 1 - last
                // writes, which fills the array.
                if (k == end) {
                    // Каждый байт становится символом с нулевым старшим байтом
                    out[0] = String(CharArray(arr.size) { (arr[it].toInt() and 0xff).toChar() })
                    return
                }
                pos++
                k++
                value += -source!![pos]
            }
        }
    }
}
