/*
 * Defines two value wrappers, one holding an Int and one holding a String, each with value-based
 * equality and a toString that prefixes a label built at runtime. Each wrapper's companion keeps
 * its own counter fields (cursorA to cursorD). The accessors and overrides update these counters
 * as a side effect, and the string builders read them. The labels come from the companion's
 * decryptString. It maps stored characters through a table or a round-based mix. It calls helper
 * methods looked up by reflection and cached in JournalObserver.methodCache. decodeChars assembles
 * the names of those helper methods.
 */
package app.strings

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.IndexCursor
import com.zenmebex.internal.JournalObserver
import com.zenmebex.internal.PairCursor
import java.lang.reflect.Method

/**
 * Sealed root, so a `when` over a SealedValue is exhaustive across SealedInt and SealedString.
 */
sealed class SealedValue {

    /**
     * Wraps one Int. Equality and hashing both depend only on that Int, so equal instances hash
     * alike.
     */
    class SealedInt(private val code: Int) : SealedValue() {

        /**
         * Returns the wrapped code. It also moves cursorD on: the next value is derived from the
         * cursorC read at entry, not from cursorD's previous value.
         */
        fun getCode(): Int {
            val counter = cursorC
            val step = counter + 121
            cursorD = step % 128
            val value: Int
            if (step % 2 == 0) {
                value = code
                72 / 0
            } else {
                value = code
            }
            // Uses the cursorC captured at entry. For example, counter 0 gives step 121, and
            // cursorD ends as 11 % 128 = 11.
            cursorD = (counter + 11) % 128
            return value
        }

        /**
         * The checks run in order: identity, then type, then the wrapped code. Each early exit
         * first nudges one of the counters.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                cursorC = (cursorD + 39) % 128
                return true
            }
            if (other !is SealedInt) {
                cursorD = (cursorC + 117) % 128
                return false
            }
            // Two wrappers are equal exactly when their codes match; the counter updates here do
            // not affect the result.
            if (code != other.code) {
                cursorC = (cursorD + 93) % 128
                cursorD = (cursorC + 97) % 128
                return false
            }
            return true
        }

        /**
         * Stores (cursorD + 43) % 128 into cursorC before hashing. Starting from cursorD 1, that
         * is 44.
         */
        override fun hashCode(): Int {
            val step = cursorD + 43
            cursorC = step % 128
            if (step % 2 != 0) {
                code.hashCode()
                throw NullPointerException()
            }
            // Hashes only the code, matching equals.
            return code.hashCode()
        }

        /**
         * Builds the label with decryptString, then appends the code. The offset is the shifted
         * maximum fling velocity plus 127.
         */
        override fun toString(): String {
            val offset = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 127
            val out = arrayOfNulls<Any>(1)
            // Passes the byte string and leaves the index and char inputs null. With hasForwardKey
            // set, only the byte branch of decryptString runs.
            decryptString(offset, null, null,
                "",
                out)
            // The decoded label is interned, then the code is appended to it.
            val text = (out[0] as java.lang.String).intern() + code + ""
            cursorD = (cursorC + 113) % 128
            return text
        }

        /**
         * The companion state is shared by all SealedInt instances and is separate from
         * SealedString's companion.
         */
        companion object {
            private var keyBytes: ByteArray? = null
            private var maskInt: Int = 0
            private var cursorA: Int = 0
            private var cursorB: Int = 0
            /**
             * Every update to the cursor fields is a non-negative sum taken % 128, so each one
             * stays within 0..127.
             */
            private var cursorC: Int = 0
            private var cursorD: Int = 0
            private var hasReverseKey: Boolean = false
            private var hasForwardKey: Boolean = false
            private var secretSeed: Int = 0
            private var charTable: CharArray? = null

            /**
             * initTables runs before the fields below are assigned. Both direction flags end up
             * true, and nothing shown ever clears them.
             */
            init {
                initTables()
                cursorA = 0
                cursorB = 1
                cursorC = 0
                cursorD = 1
                hasReverseKey = true
                hasForwardKey = true
                secretSeed = 393825399
                charTable = charArrayOf()
            }

            /**
             * Расшифровывает строку по таблице символов; результат кладётся в result[0].
             */
            private fun decryptString(
                offset: Int,
                indices: IntArray?,
                chars: String?,
                bytes: String?,
                result: Array<Any?>
            ) {
                // Converts the byte input and the char input up front. Either one stays null when
                // its argument is null, and the branch that uses it then fails on `!!`.
                val byteValues: ByteArray? = if (bytes != null) (bytes as java.lang.String).getBytes("") else null
                val charValues: CharArray? = chars?.toCharArray()
                val cursor = IndexCursor()
                // Starts from the shared charTable. When that table is present, a decoded copy
                // replaces the local reference, and charTable itself is left unchanged.
                var table = charTable
                val intType = Int::class.javaPrimitiveType
                // Decodes each table entry through a reflected Int-to-Char helper, one entry at a
                // time.
                if (table != null) {
                    val start = cursorA
                    cursorB = (start + 55) % 128
                    val length = table.size
                    val decodedTable = CharArray(length)
                    cursorB = (start + 87) % 128
                    // Only the odd-step branch below advances index. The even-step branch writes
                    // the entry and repeats the test.
                    var index = 0
                    while (index < length) {
                        val step = cursorA + 99
                        cursorB = step % 128
                        if (step % 2 == 0) {
                            val source = table[index]
                            val decoded: Char = try {
                                val args = arrayOf<Any?>(source.code)
                                val cache = JournalObserver.methodCache
                                var method = cache.get(-355238990)
                                if (method == null) {
                                    val loader = JournalObserver.resolveClass(44 - KeyEvent.getDeadChar(0, 0),
                                        Color.rgb(0, 0, 0) + 16780427, (Color.red(0) + 48274).toChar()) as Class<*>
                                    val types = arrayOf(intType)
                                    val name = arrayOfNulls<Any>(1)
                                    decodeChars(0, 0, 0, name)
                                    method = loader.getMethod(name[0] as String, *types)
                                    cache.put(-355238990, method)
                                }
                                (method as Method).invoke(null, *args) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decodedTable[index] = decoded
                            continue
                        }
                        // Looks up the cached helper first and resolves it only on a miss. Both
                        // branches share cache key -355238990, so whichever resolves first is
                        // reused.
                        val source = table[index]
                        val decoded: Char = try {
                            val args = arrayOf<Any?>(source.code)
                            val cache = JournalObserver.methodCache
                            var method = cache.get(-355238990)
                            if (method == null) {
                                val loader = JournalObserver.resolveClass((ViewConfiguration.getLongPressTimeout() shr 16)
                                        + 44, 3210 - TextUtils.lastIndexOf("", '0', 0, 0),
                                    (48273 - TextUtils.indexOf("", '0')).toChar()) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeChars(0, 0, 0, name)
                                method = loader.getMethod(name[0] as String, intType)
                                cache.put(-355238990, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            // Reflection wraps a failure inside the invoked method in an
                            // InvocationTargetException. Rethrowing the cause surfaces the
                            // helper's own exception.
                            throw e.cause ?: e
                        }
                        decodedTable[index] = decoded
                        index++
                    }
                    // The rest of the method reads this decoded copy.
                    table = decodedTable
                }
                val seed = secretSeed
                // The key comes from a reflected Int helper applied to secretSeed. Every output
                // character is then shifted down by this key.
                val key: Int = try {
                    val args = arrayOf<Any?>(seed)
                    val cache = JournalObserver.methodCache
                    var method = cache.get(257528141)
                    if (method == null) {
                        val loader = JournalObserver.resolveClass(View.resolveSizeAndState(0, 0, 0) + 64,
                            3020 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            (TextUtils.getTrimmedLength("") + 57722).toChar()) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeChars(7, 0, 0, name)
                        method = loader.getMethod(name[0] as String, intType)
                        cache.put(257528141, method)
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // This branch returns from inside its loop, so when the flag is set, the reverse
                // and index branches below are never reached.
                if (hasForwardKey) {
                    cursor.limit = byteValues!!.size
                    val decoded = CharArray(cursor.limit)
                    cursor.index = 0
                    while (true) {
                        // The position is re-read from the cursor on every pass. The loop ends
                        // only after the reflected call below has moved cursor.index up to
                        // cursor.limit.
                        val position = cursor.index
                        var end = cursor.limit
                        if (position >= end) {
                            result[0] = String(decoded)
                            return
                        }
                        // The read goes from the end: with limit 3 and position 0, it reads
                        // byteValues[2]. The result is the input reversed, then mapped through the
                        // table.
                        end--
                        decoded[position] = (table!![byteValues[end - position] + offset].code - key).toChar()
                        // Сдвиг курсора выполняет внешний метод
                        try {
                            // The same cursor is passed as both arguments to the reflected
                            // two-argument helper.
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            val cache = JournalObserver.methodCache
                            var method = cache.get(1651202225)
                            if (method == null) {
                                val loader = JournalObserver.resolveClass(TextUtils.indexOf("", '0', 0) + 49,
                                    2446 - TextUtils.getOffsetBefore("", 0),
                                    KeyEvent.keyCodeFromString("").toChar()) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeChars(6, 0, 0, name)
                                method = loader.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache.put(1651202225, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // Same as the forward branch, but it reads characters, and it subtracts the offset
                // where the byte branch adds it.
                if (hasReverseKey) {
                    cursor.limit = charValues!!.size
                    val decoded = CharArray(cursor.limit)
                    cursor.index = 0
                    while (true) {
                        val position = cursor.index
                        var end = cursor.limit
                        if (position >= end) {
                            result[0] = String(decoded)
                            return
                        }
                        end--
                        decoded[position] = (table!![charValues[end - position].code - offset].code - key).toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            val cache = JournalObserver.methodCache
                            var method = cache.get(1651202225)
                            if (method == null) {
                                val priorityShift = 48 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                                val loader = JournalObserver.resolveClass(priorityShift,
                                    2447 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                                    View.MeasureSpec.getMode(0).toChar()) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeChars(6, 0, 0, name)
                                method = loader.getMethod(name[0] as String, Any::class.java, Any::class.java)
                                cache.put(1651202225, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                // The fallback path over an index array. Unlike the two branches above, this loop
                // advances cursor.index itself.
                cursor.limit = indices!!.size
                val decoded = CharArray(cursor.limit)
                cursor.index = 0
                while (true) {
                    var position = cursor.index
                    var end = cursor.limit
                    if (position >= end) {
                        break
                    }
                    // Again reads in reverse: with limit 4 and position 1, it reads indices[2],
                    // then takes that entry minus offset from the table and subtracts key.
                    end--
                    decoded[position] = (table!![indices[end - position] - offset].code - key).toChar()
                    position++
                    cursor.index = position
                }
                // The index path stores its string here, while the other two paths store theirs
                // inside their loops.
                result[0] = String(decoded)
            }

            /**
             * Собирает имя метода из таблицы keyBytes; результат кладётся в result[0].
             */
            private fun decodeChars(base: Short, count: Byte, shift: Int, result: Array<Any?>) {
                // Builds size = count * 4 + 1 bytes as a running sum starting at base + 102. Each
                // later byte adds the next entry of keyBytes.
                var value = base + 102
                var position = 4 - shift * 4
                val size = count * 4 + 1
                val key = keyBytes
                val out = ByteArray(size)
                var written: Int
                // When keyBytes is null, the start position moves on by one and value takes the
                // old position. With shift 0, that is 4, so value grows by 4.
                if (key == null) {
                    val skipped = position
                    position++
                    value += skipped
                    written = 0
                } else {
                    written = 0
                }
                // With count 0, size is 1: the first byte is stored and the method returns before
                // keyBytes is read.
                while (true) {
                    val next = written + 1
                    out[written] = value.toByte()
                    if (next == size) {
                        // Каждый байт становится символом с тем же младшим байтом
                        result[0] = String(CharArray(out.size) { (out[it].toInt() and 0xFF).toChar() })
                        return
                    }
                    // The deltas are read from keyBytes starting at position 4 - shift * 4, one
                    // per extra byte.
                    val delta = key!![position]
                    position++
                    value += delta
                    written = next
                }
            }

            /**
             * Resets the key table and mask. The companion init calls it before the counters are
             * set.
             */
            internal fun initTables() {
                keyBytes = byteArrayOf()
                maskInt = 129
            }
        }
    }

    /**
     * Wraps one String. Equality and hashing use only that text.
     */
    class SealedString(private val text: String) : SealedValue() {

        /**
         * Returns the wrapped text and updates cursorC to (cursorD + 9) % 128.
         */
        fun getText(): String {
            val step = cursorD + 9
            cursorC = step % 128
            if (step % 2 != 0) {
                val value = text
                89 / 0
                return value
            }
            return text
        }

        /**
         * Updates cursorD before any check runs, so even the identity case moves both counters.
         */
        override fun equals(other: Any?): Boolean {
            var step = (cursorC + 87) % 128
            cursorD = step
            if (this === other) {
                step += 111
                cursorC = step % 128
                return true
            }
            if (other !is SealedString) {
                return false
            }
            // Texts are compared with Kotlin `!=`, which is structural String equality, not
            // reference comparison.
            if (text != other.text) {
                val next = cursorD + 117
                cursorC = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                return false
            }
            return true
        }

        /**
         * Hashes only the text, consistent with equals.
         */
        override fun hashCode(): Int {
            val step = cursorD + 79
            cursorC = step % 128
            if (step % 2 != 0) {
                text.hashCode()
                throw NullPointerException()
            }
            return text.hashCode()
        }

        /**
         * Decodes a label of the requested length and appends the wrapped text. The length is 21
         * plus the shifted double-tap timeout.
         */
        override fun toString(): String {
            val length = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 21
            val out = arrayOfNulls<Any>(1)
            decryptString("",
                length, out)
            // The label is interned before the text is appended.
            val result = (out[0] as java.lang.String).intern() + text + ""
            val step = cursorC + 15
            cursorD = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return result
        }

        /**
         * Separate from SealedInt's companion. The four xorChar fields feed the round mixing in
         * decryptString.
         */
        companion object {
            private var keyBytes: ByteArray? = null
            private var maskInt: Int = 0
            private var cursorA: Int = 0
            private var cursorB: Int = 0
            private var cursorC: Int = 0
            private var cursorD: Int = 0
            private var xorCharA: Char = '\u0000'
            private var xorCharB: Char = '\u0000'
            private var xorCharC: Char = '\u0000'
            private var xorCharD: Char = '\u0000'

            /**
             * As in SealedInt, the tables are reset before the counters and xorChar values are
             * assigned.
             */
            init {
                initTables()
                cursorA = 0
                cursorB = 1
                cursorC = 0
                cursorD = 1
                xorCharA = '\u4a20'
                xorCharB = '\u6eee'
                xorCharC = '\ud015'
                xorCharD = '\u7b89'
            }

            /**
             * Расшифровывает строку попарно (16 раундов на пару символов); результат кладётся в result[0].
             */
            private fun decryptString(
                input: String,
                length: Int,
                result: Array<Any?>
            ) {
                // Works in two-character blocks. The output array is as long as the input, and the
                // last step trims it to length.
                val chars = input.toCharArray()
                val cursor = PairCursor()
                val decoded = CharArray(chars.size)
                cursor.position = 0
                // Holds the current block. pair[0] and pair[1] are updated in turn over the
                // rounds.
                val pair = CharArray(2)
                val intType = Int::class.javaPrimitiveType
                while (true) {
                    var position = cursor.position
                    // The position is read from the cursor on each pass. The local increment below
                    // only selects the second character and does not move the cursor.
                    if (position >= chars.size) {
                        break
                    }
                    pair[0] = chars[position]
                    position++
                    pair[1] = chars[position]
                    // sum starts at 58224 and drops by 40503 after each of the 16 rounds. Each
                    // half-round adds it to the character being mixed.
                    var sum = 58224
                    var round = 0
                    while (round < 16) {
                        cursorA = (cursorB + 85) % 128
                        val right = pair[1]
                        // Each round has two halves: first the right character is recomputed from
                        // the left one, then the left is recomputed from the new right.
                        val left = pair[0]
                        val mixed = (left.code + sum) xor ((left.code shl 4) +
                                (xorCharB.code.toLong() xor 0xd9b5308ba10e31e5uL.toLong()).toInt().toChar().code)
                        val shifted = left.code ushr 5
                        val keyA = xorCharA
                        // Four Ints go to a cached reflected helper: the old right value, the
                        // mixed term, the left value shifted right by 5, and xorCharA. The helper
                        // returns the new right Char.
                        val newRight: Char = try {
                            val args = arrayOfNulls<Any>(4)
                            args[3] = keyA.code
                            args[2] = shifted
                            args[1] = mixed
                            args[0] = right.code
                            val cache = JournalObserver.methodCache
                            var method = cache.get(-851597664)
                            if (method == null) {
                                // Resolved only on a cache miss under key -851597664. Both halves
                                // share this entry.
                                method = (JournalObserver.resolveClass(TextUtils.getCapsMode("", 0, 0) + 38,
                                    MotionEvent.axisFromString("") + 212,
                                    (31174 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar()) as Class<*>)
                                    .getMethod("", intType, intType, intType, intType)
                                cache.put(-851597664, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // The new right value is stored before the second half reads it, so the
                        // left update depends on this round's right result.
                        pair[1] = newRight
                        val currentLeft = pair[0]
                        // Mirrors the first half, using xorCharC in the mixed term and xorCharD as
                        // the key, with newRight in place of left.
                        val mixedRight = (newRight.code + sum) xor ((newRight.code shl 4) +
                                (xorCharC.code.toLong() xor 0xd9b5308ba10e31e5uL.toLong()).toInt().toChar().code)
                        val shiftedRight = newRight.code ushr 5
                        val keyD = xorCharD
                        val newLeft: Char = try {
                            val args = arrayOfNulls<Any>(4)
                            args[3] = keyD.code
                            args[2] = shiftedRight
                            args[1] = mixedRight
                            args[0] = currentLeft.code
                            val cache = JournalObserver.methodCache
                            var method = cache.get(-851597664)
                            if (method == null) {
                                method = (JournalObserver.resolveClass(View.MeasureSpec.makeMeasureSpec(0, 0) + 38,
                                    KeyEvent.getDeadChar(0, 0) + 211,
                                    (31174 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()) as Class<*>)
                                    .getMethod("", intType, intType, intType, intType)
                                cache.put(-851597664, method)
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // Writing the new left value finishes the round. The next round reads both
                        // updated halves.
                        pair[0] = newLeft
                        sum -= 40503
                        round++
                        cursorA = (cursorB + 87) % 128
                    }
                    // The block is written back at the cursor's current position. The reflected
                    // call below then moves the cursor to the next block.
                    val target = cursor.position
                    decoded[target] = pair[0]
                    decoded[target + 1] = pair[1]
                    // Сдвиг курсора выполняет внешний метод
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cache = JournalObserver.methodCache
                        var method = cache.get(805147713)
                        // The cursor-advance helper is cached under its own key, 805147713. Its
                        // name comes from decodeChars.
                        if (method == null) {
                            val first = Color.red(0) + 48
                            val second = 1505 - android.os.Process.getGidForName("")
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            val loader = JournalObserver.resolveClass(first, second,
                                (1847
                                        - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)).toChar()) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeChars(0, 0, 0, name)
                            method = loader.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache.put(805147713, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Only the first length characters are kept. A length larger than the input makes
                // this constructor throw.
                result[0] = String(decoded, 0, length)
            }

            /**
             * Собирает имя метода из таблицы keyBytes; результат кладётся в result[0].
             */
            private fun decodeChars(step: Int, count: Short, base: Int, result: Array<Any?>) {
                // The same running-sum scheme as SealedInt's decodeChars, but value starts at base
                // * 3 + 98 and size is 1 - count * 4.
                val key = keyBytes
                var value = base * 3 + 98
                val size = 1 - count * 4
                var position = 4 - step * 2
                val out = ByteArray(size)
                var written: Int
                // When keyBytes is null, position moves on by one and value grows by size. With
                // count 0, that adds 1.
                if (key == null) {
                    position++
                    value += size
                    written = 0
                } else {
                    written = 0
                }
                // With count 0, size is 1, so one byte is produced and keyBytes is never indexed.
                while (true) {
                    val next = written + 1
                    out[written] = value.toByte()
                    if (next == size) {
                        // Каждый байт становится символом с тем же младшим байтом
                        result[0] = String(CharArray(out.size) { (out[it].toInt() and 0xFF).toChar() })
                        return
                    }
                    // Reads deltas from position 4 - step * 2 onward, one per extra byte.
                    val delta = key!![position]
                    position++
                    value += delta
                    written = next
                }
            }

            /**
             * Called first from the companion init, so keyBytes and maskInt are set before any
             * decoding runs.
             */
            internal fun initTables() {
                keyBytes = byteArrayOf()
                maskInt = 15
            }
        }
    }
}
