/*
 * Runs a shell command whose text is built at runtime, parses its output as lines of key,
 * separator and value, and reports true when a line holds a listed key, or a mapped key with its
 * mapped value. Every string the check needs, including the command, separator, keys and values,
 * comes from three decoders in the companion object. Those decoders read character and byte tables
 * and keys that the companion's init block sets. Single-character and per-pair steps go to static
 * methods found by reflection through JournalObserver.resolveClass. Each found method is stored in
 * JournalObserver.methodCache under a fixed integer key, so each lookup happens once per key.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Method
import kotlin.math.sign

class RootDetector : EnvironmentCheck {

    override fun check(): Boolean {
        // exec runs the decoded command and only its standard output is read; standard error is
        // not consumed, and a failure to start the process propagates out of check as an
        // exception.
        val output = Runtime.getRuntime().exec(
            decodeDigraphs((Color.red(0) + 124).toByte(), "", 6 - Process.getGidForName("")).intern()
        ).inputStream
        // use closes the reader, and with it the stream, even if parsing throws; readLines buffers
        // the whole output before any key is examined.
        return BufferedReader(InputStreamReader(output, Charsets.UTF_8)).use { reader ->
            val properties = reader.readLines().mapNotNull { line ->
                val parts = line.split(
                    decodeDigraphs(
                        (ImageFormat.getBitsPerPixel(0) + 52).toByte(),
                        "",
                        1 - (ViewConfiguration.getPressedStateDuration() shr 16)
                    ).intern()
                )
                // Lines without the separator give one part and are dropped. When the separator
                // occurs more than once, only the text before the first occurrence and between the
                // first and second is kept, so splitting a=b=c on = gives the value b.
                if (parts.size > 1) {
                    val key = parts[0]
                    val value = parts[1]
                    // Keys are matched exactly, without trimming, so a key with surrounding spaces
                    // is skipped here even though values are trimmed later.
                    if (suspiciousValues.contains(key) || expectedValues.keys.contains(key)) key to value else null
                } else {
                    null
                }
            }

            // A listed key is reported on its own; a mapped key only when its value matches the mapped one.
            properties.any { (key, value) ->
                suspiciousValues.contains(key) || expectedValues[key] == value.trim()
            }
        }
    }

    companion object {

        /**
         * Square character table read by decodeDigraphs; each entry is passed through mapChar into
         * a copy before use, so this array keeps its stored form.
         */
        private var charTable: CharArray? = null
        private var charKey: Char = '\u0000'
        /**
         * Key read by decodeKeyed both directly and after an xor with a fixed mask.
         */
        private var longKey: Long = 0L
        private var byteTable: ByteArray? = null
        /**
         * Only its low two bits are used, by mapChar, to derive the arguments it passes to
         * decodeBytes.
         */
        private var byteSeed: Int = 0

        /**
         * Companion initialisation runs in declaration order, so this block must stay above
         * suspiciousValues and expectedValues: their decoders read the tables and keys set here,
         * and moving it below them would decode before these are set.
         */
        init {
            initByteTable()
            initCharTable()
        }

        /**
         * Keys whose presence alone in the output makes check return true, whatever their value.
         */
        private val suspiciousValues: Set<String> = setOf(
            decodeDigraphs(
                (9 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toByte(),
                "",
                21 - Color.argb(0, 0, 0, 0)
            ).intern(),
            decodeDigraphs(
                (Color.rgb(0, 0, 0) + 16777226).toByte(),
                "",
                TextUtils.getTrimmedLength("") + 25
            ).intern()
        )

        /**
         * Keys paired with the value that, after trimming, makes check return true; hashMapOf
         * keeps only the last pair when a key repeats.
         */
        private val expectedValues: HashMap<String, String> = hashMapOf(
            decodeKeyed("", -MotionEvent.axisFromString("")).intern() to
                    decodeDigraphs(
                        (ExpandableListView.getPackedPositionForGroup(0).sign + 82).toByte(),
                        "",
                        3 - KeyEvent.getDeadChar(0, 0)
                    ).intern(),
            decodeKeyed("", SystemClock.elapsedRealtimeNanos().sign).intern() to
                    decodeDigraphs(
                        (74 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toByte(),
                        "",
                        TextUtils.getOffsetBefore("", 0) + 3
                    ).intern(),
            decodeDigraphs(
                (TextUtils.lastIndexOf("", '0', 0) + 49).toByte(),
                "",
                compareToZero(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 26
            ).intern() to
                    decodeKeyed("", 1 - TextUtils.getCapsMode("", 0, 0)).intern(),
            decodeKeyed("", 1 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).intern() to
                    decodeDigraphs(
                        (56 - compareToZero(ViewConfiguration.getScrollFriction().toDouble())).toByte(),
                        "",
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 10
                    ).intern(),
            decodeDigraphs(
                (ViewConfiguration.getZoomControlsTimeout().sign + 54).toByte(),
                "",
                View.MeasureSpec.makeMeasureSpec(0, 0) + 15
            ).intern() to
                    decodeDigraphs(
                        ((ViewConfiguration.getTapTimeout() shr 16) + 7).toByte(),
                        "",
                        10 - ExpandableListView.getPackedPositionChild(0L)
                    ).intern(),
            decodeDigraphs(
                (98 - (ViewConfiguration.getScrollBarSize() shr 8)).toByte(),
                "",
                15 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
            ).intern() to
                    decodeKeyed("", TextUtils.indexOf("", "", 0, 0) + 1).intern(),
            decodeDigraphs(
                (20 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toByte(),
                "",
                ExpandableListView.getPackedPositionForChild(0, 0).sign + 15
            ).intern() to
                    decodeKeyed("", TextUtils.getCapsMode("", 0, 0) + 1).intern()
        )

        @JvmStatic
        internal fun initCharTable() {
            charKey = '\uDDE5'
            charTable = charArrayOf()
            longKey = 4143303269201230702L
        }

        @JvmStatic
        internal fun initByteTable() {
            byteTable = byteArrayOf()
            byteSeed = 229
        }

        /**
         * Returns the sign of value as -1, 0 or 1; NaN fails both comparisons and gives -1.
         */
        private fun compareToZero(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

        // Reflection failures are rethrown as their underlying cause when there is one.
        private inline fun <T> unwrapping(block: () -> T): T =
            try {
                block()
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions in InvocationTargetException, so throwing the
                // cause surfaces what the reflected method itself raised; an exception without a
                // cause is rethrown unchanged.
                throw e.cause ?: e
            }

        /**
         * Passes one character code through a static method resolved by reflection and returns the
         * Char it gives. The method name is built by decodeBytes from the low two bits of
         * byteSeed, and the Method is stored in the shared cache so later calls skip resolution.
         */
        private fun mapChar(value: Char, classId: Int, classOffset: Int, classKey: Char): Char = unwrapping {
            val cache = JournalObserver.methodCache
            var method = cache[-239393785]
            if (method == null) {
                val type = JournalObserver.resolveClass(classId, classOffset, classKey) as Class<*>
                val nameSeed = (byteSeed and 3).toByte()
                val next = (nameSeed - 1).toByte()
                method = type.getMethod(
                    decodeBytes(nameSeed.toShort(), next.toInt(), (next - 1).toByte()),
                    Int::class.javaPrimitiveType
                )
                cache[-239393785] = method
            }
            (method as Method).invoke(null, value.code) as Char
        }

        // Decodes a string stored as character pairs looked up in a square character table.
        private fun decodeDigraphs(shift: Byte, text: String, length: Int): String {
            val source = text.toCharArray()
            val state = DigraphState()
            var table = charTable
            if (table != null) {
                // Maps every entry into a fresh array, so charTable is not overwritten across
                // calls.
                val mapped = CharArray(table.size)
                for (index in table.indices) {
                    mapped[index] = mapChar(
                        table[index],
                        AndroidCharacter.getMirror('0').code - 4,
                        2360 - Color.alpha(0),
                        (View.MeasureSpec.makeMeasureSpec(0, 0) + 17370).toChar()
                    )
                }
                table = mapped
            }
            // columns is the row width of the square table, obtained by mapping charKey; every
            // cell index below is row * columns + column.
            val columns = mapChar(
                charKey,
                45 - ViewConfiguration.getGlobalActionKeyTimeout().sign,
                SystemClock.uptimeMillis().sign + 2359,
                (compareToZero(AudioTrack.getMaxVolume().toDouble()) + 17369).toChar()
            ).code
            val result = CharArray(length)
            val pairedLength: Int
            // An odd length leaves one unpaired final character, which is only shifted down by
            // shift; for length 5 the pairs cover indices 0 to 3 and index 4 is handled here.
            if (length % 2 != 0) {
                pairedLength = length - 1
                result[pairedLength] = source[pairedLength] - shift.toInt()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    val index = state.index
                    val first = source[index]
                    state.first = first
                    val second = source[index + 1]
                    state.second = second
                    // Identical characters in a pair skip the table and are both just shifted
                    // down.
                    if (first == second) {
                        result[index] = first - shift.toInt()
                        result[index + 1] = second - shift.toInt()
                    } else {
                        val cache = JournalObserver.methodCache
                        // This reflective call gets the state object and columns and returns the
                        // first character's column; the rows and the second column are then read
                        // from state.
                        val column = unwrapping {
                            var method = cache[2143453370]
                            if (method == null) {
                                val type = JournalObserver.resolveClass(
                                    Color.green(0) + 47,
                                    249 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                    ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                                ) as Class<*>
                                val objectType = Any::class.java
                                val intType = Int::class.javaPrimitiveType
                                method = type.getMethod(
                                    "",
                                    objectType, objectType, intType, objectType, objectType, intType,
                                    objectType, objectType, intType, objectType, objectType, intType,
                                    objectType
                                )
                                cache[2143453370] = method
                            }
                            (method as Method).invoke(
                                null,
                                state, state, columns, state, state, columns,
                                state, state, columns, state, state, columns,
                                state
                            ) as Int
                        }
                        val secondColumn = state.secondColumn
                        // Same column: the first output comes from the position returned by the
                        // next call, and the second from the cell at secondRow and secondColumn as
                        // state holds them after that call.
                        if (column == secondColumn) {
                            val position = unwrapping {
                                var method = cache[1617131751]
                                if (method == null) {
                                    val type = JournalObserver.resolveClass(
                                        Color.alpha(0) + 45,
                                        57 - compareToZero(AudioTrack.getMinVolume().toDouble()),
                                        (57116 - compareToZero(ViewConfiguration.getScrollFriction().toDouble())).toChar()
                                    ) as Class<*>
                                    val objectType = Any::class.java
                                    val intType = Int::class.javaPrimitiveType
                                    method = type.getMethod(
                                        "",
                                        objectType, objectType, intType, intType, objectType, objectType,
                                        intType, intType, objectType, intType, objectType
                                    )
                                    cache[1617131751] = method
                                }
                                (method as Method).invoke(
                                    null,
                                    state, state, columns, columns, state, state,
                                    columns, columns, state, columns, state
                                ) as Int
                            }
                            val next = state.secondRow * columns + state.secondColumn
                            result[state.index] = table!![position]
                            result[state.index + 1] = table!![next]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // Same row: both columns move one step left with wraparound; with 5
                            // columns, column 0 becomes (0 + 5 - 1) % 5 = 4.
                            if (firstRow == secondRow) {
                                state.firstColumn = (state.firstColumn + columns - 1) % columns
                                state.secondColumn = (secondColumn + columns - 1) % columns
                                result[state.index] = table!![firstRow * columns + state.firstColumn]
                                result[state.index + 1] = table!![secondRow * columns + state.secondColumn]
                            } else {
                                // Different row and column: each character takes the cell in its
                                // own row and the other character's column. With 5 columns, first
                                // at row 1 column 2 and second at row 3 column 0, the outputs are
                                // table[5] and table[17].
                                val next = secondRow * columns + state.firstColumn
                                result[state.index] = table!![firstRow * columns + secondColumn]
                                result[state.index + 1] = table!![next]
                            }
                        }
                    }
                    // Every branch writes exactly two characters, so the index steps by two.
                    state.index += 2
                }
            }
            // A final xor with a fixed mask is applied to every character, the unpaired last one
            // included.
            for (index in 0 until length) {
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            return String(result)
        }

        // Decodes a string whose characters are transformed one by one with the long key.
        private fun decodeKeyed(text: String, length: Int): String {
            val state = KeyStreamState()
            // prepare yields an array whose first four characters act as a repeating key; the text
            // to decode follows them.
            val chars = KeyStreamState.prepare(longKey xor 0x83629b8005b0dbfdUL.toLong(), text.toCharArray(), length)
            state.index = 4
            // Nothing in this loop body increments state.index, so the loop relies on the second
            // reflective call to move it; if that call stopped advancing the index, the loop would
            // never end.
            while (state.index < chars.size) {
                val index = state.index
                val offset = index - 4
                state.offset = offset
                // Each character is xored with one of the four key characters, chosen by index %
                // 4; for index 6 that is chars[2], and offset is 2.
                val mixed = (chars[index].code xor chars[index % 4].code).toLong()
                val key = longKey
                val cache = JournalObserver.methodCache
                chars[index] = unwrapping {
                    var method = cache[-1059368029]
                    if (method == null) {
                        val type = JournalObserver.resolveClass(
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 46,
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 3165,
                            (42119 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar()
                        ) as Class<*>
                        val longType = Long::class.javaPrimitiveType
                        method = type.getMethod(decodeBytes(0, 0, -1), longType, longType, longType)
                        cache[-1059368029] = method
                    }
                    (method as Method).invoke(null, mixed, offset.toLong(), key) as Char
                }
                // Advances the state to the next character.
                unwrapping {
                    var method = cache[1743241136]
                    if (method == null) {
                        method = (JournalObserver.resolveClass(
                            57 - TextUtils.indexOf("", "", 0),
                            1 - ViewConfiguration.getZoomControlsTimeout().sign,
                            Color.red(0).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[1743241136] = method
                    }
                    (method as Method).invoke(null, state, state)
                }
            }
            // Drops the four leading key characters, so the result has chars.size - 4 characters.
            return String(chars, 4, chars.size - 4)
        }

        // Builds a string from running differences over the byte table.
        private fun decodeBytes(base: Short, count: Int, offset: Byte): String {
            // value starts at 111 - base * 10 and becomes the first byte before any table byte is
            // read.
            var value = 111 - base * 10
            val table = byteTable
            var position = offset + 4
            val scaled = count * 4
            // The output holds 1 - count * 4 bytes, so count must be zero or negative: count 0
            // gives one byte, and count -1 gives five bytes at indices 0 to 4.
            val bytes = ByteArray(1 - scaled)
            val last = 0 - scaled
            if (table == null) {
                value += -position
            }
            var index = 0
            while (true) {
                // Each later byte is the previous value minus the next table byte, read from
                // position offset + 5 onward; the value is truncated to a byte when stored.
                bytes[index] = value.toByte()
                position++
                if (index == last) {
                    // ISO_8859_1 maps every byte to exactly one character, so the string length
                    // equals the byte count.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                value += -table!![position]
            }
        }
    }
}
