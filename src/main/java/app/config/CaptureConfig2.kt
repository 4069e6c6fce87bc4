/*
 * CaptureConfig2 is a value holder pairing a FrameValue source with a Size, and it compares and
 * hashes on both fields. Its toString wraps the source and size in two pieces of text that
 * decodeString rebuilds at runtime. To do that, decodeString looks up helper methods through
 * JournalObserver.resolveClass and reflection, and caches them in JournalObserver.methodCache
 * under fixed integer keys. It then walks the companion tables byteData or shortTable, and
 * decodeChunk reads byteTable. All of this companion state is shared by every instance, and the
 * companion init block fills byteTable before any decode can run.
 */
package app.config

import android.graphics.Color
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Size
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zenmebex.internal.DecodeState
import com.zenmebex.internal.JournalObserver
import java.lang.reflect.Method
import kotlin.math.sign

class CaptureConfig2(
    val source: FrameValue,
    val size: Size
) {
    companion object {
        /**
         * Mask that is xor'ed with table entries and with keyA/keyB, then truncated to Int, Byte
         * or Short, to produce lengths, offsets and per-character deltas.
         */
        private const val XOR_KEY = -0x62668BC6B475DDABL
        /**
         * keyA, keyB and keyC are either passed as the second argument to reflective helpers or
         * xor'ed with XOR_KEY to derive offsets; nothing in the shown code reassigns them.
         */
        private var keyA: Int = 874617998
        private var keyB: Int = 1267343910
        private var keyC: Int = 846540382
        /**
         * Read backward from rst.position, one entry per decoded character, whenever it is
         * non-null.
         */
        private var byteData: ByteArray? = byteArrayOf(
            71, 109, 37, 107, 59, -4, -95, 98, 37, 104, 14,
            26, 12, 99, 109, 102, 60, 109, 41, 75, 55, 103, -34, -42, -31,
            -97, -4, 89, -14, 85, 85)
        private var tableSeed: Int = 0
        /**
         * Consulted in place of byteData on the branches taken when byteData is null.
         */
        private var shortTable: ShortArray? = null
        private var byteTable: ByteArray? = null

        init {
            // Runs once when the companion is first used, so byteTable is set before any
            // decodeChunk call.
            initTables()
        }

        private fun initTables() {
            // Tables read by decodeChunk.
            byteTable = byteArrayOf(70, -122, 54, 105)
            tableSeed = 43
        }

        // Decodes an obfuscated string into out[0], looking up its helpers by reflection.
        private fun decodeString(token: Int, idMix: Byte, lengthMix: Int, lengthIndex: Int, offsetMix: Short, out: Array<Any?>) {
            // Carries position, current, previous and count between the reflective helper and the
            // character loop below.
            val rst = DecodeState()
            val builder = StringBuilder()
            val intType = Int::class.javaPrimitiveType
            val seedKey = keyB
            // The helper D(token, keyB) supplies the character count; a result of -1 switches to
            // computing the count from the tables instead.
            var length = try {
                val cache = JournalObserver.methodCache
                var m0 = cache.get(512799724)
                // The lookup happens once and is then cached; the same key is used by the fallback
                // lookup further down, so whichever path runs first fills the cache for both.
                if (m0 == null) {
                    val holder0 = JournalObserver.resolveClass(
                        TextUtils.indexOf("", "") + 59,
                        TextUtils.getTrimmedLength("") + 4208,
                        TextUtils.getCapsMode("", 0, 0).toChar()
                    ) as Class<*>
                    m0 = holder0.getMethod("D", intType, intType)
                    cache.put(512799724, m0)
                }
                (m0 as Method).invoke(null, token, seedKey) as Int
            } catch (e: Throwable) {
                // Unwraps the InvocationTargetException from Method.invoke so the helper's own
                // exception propagates; if there is no cause, the wrapper itself is rethrown.
                throw e.cause ?: e
            }
            // firstPass becomes 1 only on the -1 fallback, and it later shifts the starting read
            // position by one.
            val firstPass = if (length == -1) 1 else 0
            if (firstPass != 0) {
                var decrypted0 = byteData
                if (decrypted0 != null) {
                    // Maps each byteData entry through a one-int-argument helper whose name comes
                    // from decodeChunk(0, 0, 0). Below, only whether decrypted0 is null matters,
                    // because the count lookup reads byteData directly.
                    val bytes = ByteArray(decrypted0.size)
                    for (index in 0 until decrypted0.size) {
                        val value = decrypted0[index]
                        bytes[index] = try {
                            val cache = JournalObserver.methodCache
                            var mtd = cache.get(-34851627)
                            if (mtd == null) {
                                val holder = JournalObserver.resolveClass(
                                    136 - AndroidCharacter.getMirror('0').code,
                                    TextUtils.lastIndexOf("", '0', 0, 0) + 512,
                                    (KeyEvent.getDeadChar(0, 0) + 31926).toChar()
                                ) as Class<*>
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeChunk(0, 0, 0, nameOut)
                                mtd = holder.getMethod(nameOut[0] as String, intType)
                                cache.put(-34851627, mtd)
                            }
                            (mtd as Method).invoke(null, value.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    decrypted0 = bytes
                }
                if (decrypted0 != null) {
                    val table = byteData
                    val indexKey = keyA
                    val keyIndex = try {
                        val cache = JournalObserver.methodCache
                        var m0 = cache.get(512799724)
                        if (m0 == null) {
                            val elapsedCpuTime = Process.getElapsedCpuTime()
                            val holder0 = JournalObserver.resolveClass(
                                59 - (ViewConfiguration.getScrollBarSize() shr 8),
                                4207 - TextUtils.indexOf("", '0', 0),
                                (elapsedCpuTime.sign - 1).toChar()
                            ) as Class<*>
                            m0 = holder0.getMethod("D", intType, intType)
                            cache.put(512799724, m0)
                        }
                        (m0 as Method).invoke(null, lengthIndex, indexKey) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The table byte is masked and truncated, then keyB's masked value is added
                    // and the sum truncated to a byte, so the length lands in -128..127. Example:
                    // a masked byte of 3 plus a masked key of 2 gives a length of 5.
                    length = ((table!![keyIndex].toLong() xor XOR_KEY).toInt().toByte() +
                            (keyB.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    length = ((shortTable!![lengthIndex + (keyA.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY).toInt().toShort() +
                            (keyB.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }
            // A zero or negative length skips decoding entirely, so out[0] receives whatever
            // builder holds, which is empty.
            if (length > 0) {
                // The start index sums lengthIndex, length - 2, the masked keyA and firstPass; the
                // loop then reads downward from here.
                rst.position = lengthIndex + length - 2 + (keyA.toLong() xor XOR_KEY).toInt() + firstPass
                val appendKey = keyC
                val appended = try {
                    val cache = JournalObserver.methodCache
                    var m1 = cache.get(-1078776511)
                    if (m1 == null) {
                        val holder1 = JournalObserver.resolveClass(
                            47 - ExpandableListView.getPackedPositionChild(0L),
                            ExpandableListView.getPackedPositionChild(0L) + 1507,
                            (Color.rgb(0, 0, 0) + 16779063).toChar()
                        ) as Class<*>
                        val nameSeed = (tableSeed and 5).toByte()
                        val nameShift = (nameSeed - 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeChunk(nameSeed, nameShift.toShort(), nameShift.toShort(), nameOut)
                        m1 = holder1.getMethod(nameOut[0] as String, Any::class.java, intType, intType, Any::class.java)
                        cache.put(-1078776511, m1)
                    }
                    (m1 as Method).invoke(null, rst, lengthMix, appendKey, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (appended as java.lang.StringBuilder).append(rst.current)
                rst.previous = rst.current
                var decoded = byteData
                if (decoded != null) {
                    val bytes = ByteArray(decoded.size)
                    for (index in 0 until decoded.size) {
                        bytes[index] = (decoded[index].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    decoded = bytes
                }
                // A non-null byteData selects the byte branch; otherwise every character comes
                // from shortTable.
                val xor = if (decoded != null) 1 else 0
                rst.count = 1
                // Each character is the previous character's code plus a delta. The delta is the
                // masked entry plus offsetMix, truncated, then xor'ed with idMix. Example:
                // previous 'A' (65) with a truncated sum of 3 and an idMix of 0 gives 'D' (68).
                while (rst.count < length) {
                    if (xor == 0) {
                        val shortValue = (shortTable!![rst.position--].toLong() xor XOR_KEY).toInt().toShort()
                        rst.current = (rst.previous.code + ((shortValue + offsetMix).toShort().toInt() xor idMix.toInt())).toChar()
                    } else {
                        val byteValue = (byteData!![rst.position--].toLong() xor XOR_KEY).toInt().toByte()
                        rst.current = (rst.previous.code + ((byteValue + offsetMix).toByte().toInt() xor idMix.toInt())).toChar()
                    }
                    builder.append(rst.current)
                    rst.previous = rst.current
                    rst.count++
                }
            }
            out[0] = builder.toString()
        }

        // Decodes a short obfuscated name from byteTable into out[0].
        private fun decodeChunk(seed: Byte, shiftA: Short, shiftB: Short, out: Array<Any?>) {
            // The buffer holds 1 - 3*shiftA bytes, so shiftA must be 0 or negative. With shiftA 0,
            // only the starting value 67 - seed is written, and byteTable is never read.
            val length = shiftA * 3
            val tbl0 = byteTable
            var value = 67 - seed
            // readOffset is pre-incremented before each write, so the first table read is at index
            // 5 - 3*shiftB.
            var readOffset = 3 - shiftB * 3
            val buffer = ByteArray(1 - length)
            val lastIndex = 0 - length
            if (tbl0 == null) {
                // With no table, the starting value becomes the negated value plus readOffset.
                value = -value + readOffset
            }
            var writeOffset = 0
            while (true) {
                readOffset++
                buffer[writeOffset] = value.toByte()
                if (writeOffset == lastIndex) {
                    out[0] = String(buffer, Charsets.ISO_8859_1)
                    return
                }
                writeOffset++
                value = -tbl0!![readOffset] + value
            }
        }

    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, so equal configs always hash equally.
        return source.hashCode() * 31 + size.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CaptureConfig2) return false
        if (source != other.source) return false
        if (size != other.size) return false
        return true
    }

    override fun toString(): String {
        // Each decodeString argument is derived from platform calls plus fixed constants, and the
        // separator's arguments below follow the same pattern.
        val prefixToken = -91 - View.combineMeasuredStates(0, 0)
        val prefixKey = (25 - ((Process.getThreadPriority(0) + 20) shr 6)).toByte()
        val prefixMix = -2046757823 - (ViewConfiguration.getJumpTapTimeout() shr 16)
        val prefixIndex = View.resolveSizeAndState(0, 0, 0) - 2141961947
        val prefixOffset = (Color.alpha(0) - 81).toShort()
        val prefixOut = arrayOfNulls<Any>(1)
        decodeString(prefixToken, prefixKey, prefixMix, prefixIndex, prefixOffset, prefixOut)
        // Interning makes repeated toString calls share one canonical prefix instance.
        val prefix = (prefixOut[0] as java.lang.String).intern()
        val sourceText = source.toString()
        val elapsedCpuTime = Process.getElapsedCpuTime()
        val separatorToken = elapsedCpuTime.sign - 109
        val separatorKey = (TextUtils.getTrimmedLength("") + 29).toByte()
        val separatorMix = -2046757855 - View.resolveSizeAndState(0, 0, 0)
        val separatorIndex = Color.rgb(0, 0, 0) - 2125184708
        val separatorOffset = (AndroidCharacter.getMirror('0').code + 18).toShort()
        val separatorOut = arrayOfNulls<Any>(1)
        decodeString(separatorToken, separatorKey, separatorMix, separatorIndex, separatorOffset, separatorOut)
        val separator = (separatorOut[0] as java.lang.String).intern()
        // The output is the prefix, source.toString(), the separator, Size.toString() and a
        // closing parenthesis.
        return prefix + sourceText + separator + size + ")"
    }

}
