/*
 * Holds a camera's id, lens facing, encoder list and two resolution pairs as a Gson-mapped value,
 * with equality and hashing over all five fields. toString builds its text from labels produced by
 * the companion's decode routine. That routine copies a slice of a shared char table and maps each
 * char through static helpers found by reflection and cached in JournalObserver.methodCache. It
 * then may rotate, reverse and shift the result. decodeName builds some of the helper method names
 * from a byte key.
 */
package com.zenmebex.internal

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName as JsonKey
import java.lang.reflect.Method

/**
 * Static description of camera device capabilities.
 */
internal class CameraConfig(
    @field:JsonKey("camera_id") private val cameraId: String?,
    @field:JsonKey("lens_facing") private val lensFacing: String?,
    @field:JsonKey("encoders") private val encoders: List<String>?,
    @field:JsonKey("media_resolution") private val mediaResolution: CoordinatePair?,
    @field:JsonKey("preview_resolution") private val previewResolution: CoordinatePair?,
) {

    /**
     * Compares all five fields pairwise with ==, so a null field matches only null, and the
     * encoder lists match only when they hold equal elements in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraConfig) return false

        if (cameraId != other.cameraId) return false
        if (lensFacing != other.lensFacing) return false
        if (encoders != other.encoders) return false
        if (mediaResolution != other.mediaResolution) return false
        if (previewResolution != other.previewResolution) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, counting a null field as 0, so
     * equal objects hash alike; with only cameraId set, the result is cameraId.hashCode() times
     * 31^4.
     */
    override fun hashCode(): Int {
        var result = cameraId?.hashCode() ?: 0
        result = 31 * result + (lensFacing?.hashCode() ?: 0)
        result = 31 * result + (encoders?.hashCode() ?: 0)
        result = 31 * result + (mediaResolution?.hashCode() ?: 0)
        result = 31 * result + (previewResolution?.hashCode() ?: 0)
        return result
    }

    /**
     * Each label comes from decode writing into a one-slot array, and intern() makes equal label
     * text share a single String instance.
     */
    override fun toString(): String {
        val prefixOut = arrayOfNulls<Any>(1)
        decode(true, intArrayOf(), "", prefixOut)
        val prefix = (prefixOut[0] as String).intern()
        val lensFacingOut = arrayOfNulls<Any>(1)
        decode(false, intArrayOf(), "", lensFacingOut)
        val lensFacingLabel = (lensFacingOut[0] as String).intern()
        val encodersOut = arrayOfNulls<Any>(1)
        decode(false, intArrayOf(), "", encodersOut)
        val encodersLabel = (encodersOut[0] as String).intern()
        val mediaResolutionOut = arrayOfNulls<Any>(1)
        decode(false, intArrayOf(), "", mediaResolutionOut)
        val mediaResolutionLabel = (mediaResolutionOut[0] as String).intern()
        val previewResolutionOut = arrayOfNulls<Any>(1)
        // A null mask makes decode skip its per-character helper pass, so this label only gets the
        // slice, rotation, reverse and shift steps.
        decode(true, intArrayOf(), null, previewResolutionOut)
        // Null fields appear as the text "null", because string concatenation and the nullable
        // toString both render null that way.
        return prefix + cameraId +
                lensFacingLabel + lensFacing +
                encodersLabel + encoders.toString() +
                mediaResolutionLabel + mediaResolution.toString() +
                (previewResolutionOut[0] as String).intern() + previewResolution + ""
    }

    /**
     * Shares the char table and the name key that both decoders read; being private, they are
     * touched only by this class, and the shown code never writes them.
     */
    private companion object {
        private val nameKey: ByteArray? = byteArrayOf()
        private var charTable: CharArray? = charArrayOf()

        /**
         * Decodes an obfuscated string out of [charTable] into `out[0]`, using reflectively
         * resolved helpers for the per-character transformation.
         */
        private fun decode(reverse: Boolean, params: IntArray, mask: String?, out: Array<Any?>) {
            // Mask bytes act as per-position flags: a byte equal to 1 selects the helper cached
            // under 937466490, and any other byte selects the one under 1738233659.
            val flags = mask?.toByteArray(charset(""))
            val position = DecodePosition()
            // params holds offset, length, shift and rotation in that order; offset and length
            // pick the slice of the table copied out below.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            // Converting into a fresh array and rebinding the local leaves the shared charTable
            // itself unchanged.
            var table = charTable
            val intType = Int::class.javaPrimitiveType

            if (table != null) {
                val converted = CharArray(table.size)
                for (i in table.indices) {
                    val args = arrayOf<Any?>(table[i].code)
                    converted[i] = try {
                        // Each helper Method is looked up once, stored in
                        // JournalObserver.methodCache under a fixed key and reused for every later
                        // char and call.
                        var method = JournalObserver.methodCache[-1435395803]
                        if (method == null) {
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val fractionSign = if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1
                            method = (JournalObserver.resolveClass(
                                61 - Color.alpha(0),
                                150 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                (10716 - fractionSign).toChar(),
                            ) as Class<*>).getMethod("", intType)
                            JournalObserver.methodCache[-1435395803] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps a helper's own exception in InvocationTargetException,
                        // so rethrowing the cause surfaces the original error; other failures are
                        // rethrown unchanged.
                        throw e.cause ?: e
                    }
                }
                table = converted
            }

            var chars = CharArray(length)
            // previous starts at U+0000 and then carries the last decoded char, so each helper
            // call also receives the output of the position before it.
            var previous = '\u0000'
            // Copies length chars starting at offset; offset plus length past the end of the table
            // makes arraycopy throw.
            System.arraycopy(table, offset, chars, 0, length)

            if (flags != null) {
                val decoded = CharArray(length)
                // position is an object rather than a local so the reflective helper below can
                // move its index.
                position.index = 0
                while (position.index < length) {
                    val current = position.index
                    val args = arrayOf<Any?>(chars[current].code, previous.code)
                    if (flags[current].toInt() == 1) {
                        decoded[current] = try {
                            var method = JournalObserver.methodCache[937466490]
                            if (method == null) {
                                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                                val uptime = SystemClock.uptimeMillis()
                                val helperClass = JournalObserver.resolveClass(
                                    49 - (android.os.Process.myTid() shr 22),
                                    packedPosition.compareTo(0L) + 1644,
                                    (1 - uptime.compareTo(0L)).toChar(),
                                ) as Class<*>
                                val seed: Byte = 0
                                val start = (seed - 1).toByte()
                                val names = arrayOfNulls<Any>(1)
                                // With sizeFactor 0 the name has size 4 * 0 + 1 = 1, so it is a
                                // single byte and nameKey is never read.
                                decodeName(seed, start.toInt(), (start + 1).toByte(), names)
                                method = helperClass.getMethod(names[0] as String, intType, intType)
                                JournalObserver.methodCache[937466490] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        decoded[current] = try {
                            var method = JournalObserver.methodCache[1738233659]
                            if (method == null) {
                                val cpuTime = android.os.Process.getElapsedCpuTime()
                                method = (JournalObserver.resolveClass(
                                    TextUtils.getOffsetBefore("", 0) + 41,
                                    (ViewConfiguration.getTouchSlop() shr 8) + 347,
                                    (41011 - cpuTime.compareTo(0L)).toChar(),
                                ) as Class<*>).getMethod("", intType, intType)
                                JournalObserver.methodCache[1738233659] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // Saved before the index moves, so the next position's helper gets this
                    // position's output.
                    previous = decoded[position.index]
                    // Advances position.index through a reflectively resolved helper.
                    try {
                        var method = JournalObserver.methodCache[-472140088]
                        if (method == null) {
                            val helperClass = JournalObserver.resolveClass(
                                KeyEvent.keyCodeFromString("") + 43,
                                2049 - View.getDefaultSize(0, 0),
                                (android.os.Process.getGidForName("") + 23564).toChar(),
                            ) as Class<*>
                            val seed: Byte = 1
                            val start = (-seed).toByte()
                            val names = arrayOfNulls<Any>(1)
                            // This call also yields a one-byte name; it differs from the earlier
                            // call only through seed.
                            decodeName(seed, start.toInt(), (start + 1).toByte(), names)
                            method = helperClass.getMethod(names[0] as String, Any::class.java, Any::class.java)
                            JournalObserver.methodCache[-472140088] = method
                        }
                        (method as Method).invoke(null, position, position)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = decoded
            }

            // Rotates left by rotation places: with length 5 and rotation 2, split is 3 and ABCDE
            // becomes CDEAB; rotation must not exceed length.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }

            // Runs after the rotation, so the order of the two steps matters: ABCDE with rotation
            // 2 ends as BAEDC.
            if (reverse) {
                val reversed = CharArray(length)
                position.index = 0
                while (position.index < length) {
                    val current = position.index
                    reversed[current] = chars[length - current - 1]
                    position.index = current + 1
                }
                chars = reversed
            }

            // Subtracts shift from each char code, and toChar keeps the low 16 bits, so 'B' with
            // shift 1 becomes 'A'.
            if (shift > 0) {
                position.index = 0
                while (position.index < length) {
                    val current = position.index
                    chars[current] = (chars[current].code - shift).toChar()
                    position.index = current + 1
                }
            }

            out[0] = String(chars)
        }

        /** Decodes a reflective member name out of [nameKey] into `out[0]`. */
        private fun decodeName(seed: Byte, start: Int, sizeFactor: Byte, out: Array<Any?>) {
            // Builds 4 * sizeFactor + 1 bytes as a running sum that starts from seed * 2 plus a
            // fixed base; each later byte adds the next nameKey entry, reading from index start +
            // 5 upward.
            var keyIndex = start + 4
            val size = sizeFactor * 4 + 1
            var value = seed * 2 + 104
            val key = nameKey
            val bytes = ByteArray(size)
            var index: Int
            // When nameKey is null, start + 4 is also added to the first byte.
            if (key == null) {
                value += keyIndex
                index = 0
            } else {
                index = 0
            }
            while (true) {
                keyIndex++
                val next = index + 1
                bytes[index] = value.toByte()
                // Stops once size bytes are written; for example, sizeFactor 1 gives size 5 and
                // reads four key entries.
                if (next == size) {
                    // Each byte maps to the char with the same low 8 bits.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value += key!![keyIndex]
                index = next
            }
        }
    }

}
