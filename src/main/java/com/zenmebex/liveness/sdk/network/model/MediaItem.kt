/*
 * MediaItem holds one media record read from JSON through Gson's SerializedName keys (imported as
 * JsonKey), with value-based equals and hashCode over all fourteen fields and a toString that
 * places text pieces built at runtime between the field values. The companion's decodeBlocks and
 * decodeChars produce those pieces, and both call helper methods found by reflection through
 * JournalObserver.resolveClass. Each helper is cached in JournalObserver.methodCache under a fixed
 * int key, so resolution happens only on a cache miss. decodeName builds some of those method
 * names from nameBytes, which the companion init fills before any decoding can run.
 */
package com.zenmebex.liveness.sdk.network.model

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.JsonObject
import com.zenmebex.internal.CharCursor
import com.zenmebex.internal.JournalObserver
import com.zenmebex.internal.PairCursor
import java.lang.reflect.Method
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Every constructor field is nullable and defaults to null, so any JSON key may be absent. Only
 * mediaId, mediaType, tags and originalName are public; the other ten are read only by equals,
 * hashCode and toString inside this class.
 */
class MediaItem(
    @JsonKey("time_created") private val timeCreated: Double? = null,
    @JsonKey("time_updated") private val timeUpdated: Double? = null,
    @JsonKey("meta_data") private val metaData: JsonObject? = null,
    @JsonKey("media_id") val mediaId: String? = null,
    @JsonKey("media_type") val mediaType: String? = null,
    @JsonKey("info") private val info: JsonObject? = null,
    @JsonKey("tags") val tags: List<String>? = null,
    @JsonKey("original_name") val originalName: String? = null,
    @JsonKey("video_id") private val videoId: String? = null,
    @JsonKey("video_url") private val videoUrl: String? = null,
    @JsonKey("preview_url") private val previewUrl: String? = null,
    @JsonKey("image_id") private val imageId: String? = null,
    @JsonKey("original_url") private val originalUrl: String? = null,
    @JsonKey("thumb_url") private val thumbUrl: String? = null,
) {

    /**
     * Two items are equal only when each of the fourteen properties, private ones included,
     * matches by == or both are null. The JsonObject and List fields compare by content through
     * their own equals, not by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Kotlin classes are final unless marked open, so this `is` check accepts only MediaItem
        // instances.
        if (other !is MediaItem) return false

        if (timeCreated != other.timeCreated) return false
        if (timeUpdated != other.timeUpdated) return false
        if (metaData != other.metaData) return false
        if (mediaId != other.mediaId) return false
        if (mediaType != other.mediaType) return false
        if (info != other.info) return false
        if (tags != other.tags) return false
        if (originalName != other.originalName) return false
        if (videoId != other.videoId) return false
        if (videoUrl != other.videoUrl) return false
        if (previewUrl != other.previewUrl) return false
        if (imageId != other.imageId) return false
        if (originalUrl != other.originalUrl) return false
        if (thumbUrl != other.thumbUrl) return false

        return true
    }

    /**
     * Mixes the same fields in the same order as equals, which keeps equal items on equal hashes;
     * a null field contributes 0. If only timeCreated is set, with hash h, the result is h times
     * 31 to the thirteenth power, wrapping in Int arithmetic.
     */
    override fun hashCode(): Int {
        var result = timeCreated?.hashCode() ?: 0
        result = 31 * result + (timeUpdated?.hashCode() ?: 0)
        result = 31 * result + (metaData?.hashCode() ?: 0)
        result = 31 * result + (mediaId?.hashCode() ?: 0)
        result = 31 * result + (mediaType?.hashCode() ?: 0)
        result = 31 * result + (info?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + (originalName?.hashCode() ?: 0)
        result = 31 * result + (videoId?.hashCode() ?: 0)
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + (previewUrl?.hashCode() ?: 0)
        result = 31 * result + (imageId?.hashCode() ?: 0)
        result = 31 * result + (originalUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * The result is a decoded prefix followed by each field value and a decoded separator, in
     * declaration order. Each piece is written into a one-slot array by decodeBlocks or
     * decodeChars, then interned. The order of these calls must stay matched to the field order,
     * or labels end up beside the wrong values.
     */
    override fun toString(): String {
        val out0 = arrayOfNulls<Any>(1)
        decodeBlocks("", 17 - MotionEvent.axisFromString(""), out0)
        val prefix = (out0[0] as String).intern()
        // toString on a null Double? goes through Kotlin's Any?.toString extension, so a missing
        // timestamp prints as null instead of throwing.
        val timeCreatedText = timeCreated.toString()

        val out1 = arrayOfNulls<Any>(1)
        decodeBlocks("", 13 - TextUtils.lastIndexOf("", '0'), out1)
        val afterTimeCreated = (out1[0] as String).intern()
        val timeUpdatedText = timeUpdated.toString()

        val out2 = arrayOfNulls<Any>(1)
        decodeChars(true, intArrayOf(), "", out2)
        val afterTimeUpdated = (out2[0] as String).intern()
        val metaDataText = metaData.toString()

        val out3 = arrayOfNulls<Any>(1)
        decodeBlocks("", (ViewConfiguration.getFadingEdgeLength() shr 16) + 10, out3)
        // mediaId is not converted here; it is joined into the final concatenation directly, where
        // a null String? also appears as null.
        val afterMetaData = (out3[0] as String).intern()

        val out4 = arrayOfNulls<Any>(1)
        decodeChars(true, intArrayOf(), "", out4)
        val afterMediaId = (out4[0] as String).intern()

        val out5 = arrayOfNulls<Any>(1)
        decodeBlocks("", TextUtils.lastIndexOf("", '0') + 8, out5)
        val afterMediaType = (out5[0] as String).intern()
        val infoText = info.toString()

        val out6 = arrayOfNulls<Any>(1)
        decodeChars(true, intArrayOf(), null, out6)
        val afterInfo = (out6[0] as String).intern()
        val tagsText = tags.toString()

        val out7 = arrayOfNulls<Any>(1)
        decodeChars(false, intArrayOf(), "", out7)
        val afterTags = (out7[0] as String).intern()

        val out8 = arrayOfNulls<Any>(1)
        decodeBlocks("", 10 - (ViewConfiguration.getDoubleTapTimeout() shr 16), out8)
        val afterOriginalName = (out8[0] as String).intern()

        // The length argument is 12 minus the sign of comparing the thread CPU time with -1: 13
        // when the time is below -1, 12 when it equals -1, and 11 otherwise.
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        val out9 = arrayOfNulls<Any>(1)
        decodeBlocks(
            "",
            12 - (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1),
            out9
        )
        val afterVideoId = (out9[0] as String).intern()

        val out10 = arrayOfNulls<Any>(1)
        decodeChars(false, intArrayOf(), "", out10)
        val afterVideoUrl = (out10[0] as String).intern()

        val out11 = arrayOfNulls<Any>(1)
        decodeChars(true, intArrayOf(), "", out11)
        val afterPreviewUrl = (out11[0] as String).intern()

        val out12 = arrayOfNulls<Any>(1)
        decodeBlocks("", 13 - TextUtils.lastIndexOf("", '0', 0), out12)
        val afterImageId = (out12[0] as String).intern()

        val out13 = arrayOfNulls<Any>(1)
        decodeBlocks("", (ViewConfiguration.getDoubleTapTimeout() shr 16) + 11, out13)

        // out13 supplies the separator between originalUrl and thumbUrl, and thumbUrl is the final
        // piece of the result.
        return prefix + timeCreatedText + afterTimeCreated + timeUpdatedText + afterTimeUpdated + metaDataText +
            afterMetaData + mediaId + afterMediaId + mediaType + afterMediaType + infoText + afterInfo + tagsText +
            afterTags + originalName + afterOriginalName + videoId + afterVideoId + videoUrl + afterVideoUrl +
            previewUrl + afterPreviewUrl + imageId + afterImageId + originalUrl + (out13[0] as String).intern() +
            thumbUrl + ""
    }

    /**
     * Companion properties and the init block run in textual order. initNameBytes must therefore
     * run after nameBytes and nameSeed are declared; otherwise their initializers would overwrite
     * what it sets. The key fields and charTable are initialized after it.
     */
    companion object {
        /**
         * Step table for decodeName; decodeChars also passes its size, narrowed to a byte, as a
         * decodeName argument.
         */
        private var nameBytes: ByteArray? = null
        private var nameSeed = 0

        init {
            initNameBytes()
        }

        /**
         * key0 and key2 enter the left and right mixes in decodeBlocks after an XOR with a 64-bit
         * constant, keeping the low 16 bits. key1 and key3 are passed unchanged to the round
         * helpers.
         */
        private val key1 = '\u0a72'
        private val key0 = '\u4e57'
        private val key2 = '\ub551'
        private val key3 = '\u909e'
        /**
         * Source table for decodeChars. It is read but never reassigned there, so every call
         * starts from the same contents.
         */
        private var charTable: CharArray? = charArrayOf()

        private fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameSeed = 225
        }

        // Decodes the text two chars at a time in 16 rounds, each round calling a looked-up helper.
        private fun decodeBlocks(encoded: String, length: Int, out: Array<Any?>) {
            // The loop reads source in pairs, so source must have an even length; an odd final
            // char has no partner at index plus one.
            val source = encoded.toCharArray()
            val cursor = PairCursor()
            val decoded = CharArray(source.size)
            cursor.index = 0
            val block = CharArray(2)
            val intType = Int::class.javaPrimitiveType
            // Nothing in this loop writes cursor.index. The only call that receives the cursor is
            // the reflected one at the end of each pass.
            while (cursor.index < source.size) {
                var index = cursor.index
                block[0] = source[index]
                index++
                block[1] = source[index]
                // sum is an Int that starts at 58224 and drops by 40503 after each of the 16
                // rounds. It is 17721 after the first round and -22782 after the second.
                var sum = 58224
                for (round in 0 until 16) {
                    val right = block[1]
                    val left = block[0]
                    // leftMix is (left + sum) XOR ((left shl 4) + the derived key0 value), and
                    // leftShift is left shifted right by 5 without sign. The helper combines these
                    // with the right half and key1.
                    val leftMix = (left.code + sum) xor
                        ((left.code shl 4) + (key0.code.toLong() xor 0xd9b5308ba10e31e5uL.toLong()).toInt().toChar().code)
                    val leftShift = left.code ushr 5
                    // Method.invoke wraps exceptions thrown by the helper, so the cause is
                    // rethrown to surface the helper's own exception; with no cause, the caught
                    // throwable is rethrown as is.
                    val newRight = try {
                        val args = arrayOf<Any?>(right.code, leftMix, leftShift, key1.code)
                        val cache = JournalObserver.methodCache
                        // Both half-rounds use the same cache key. Once the first half stores its
                        // resolved method, the lookup in the second half finds it already filled.
                        var method = cache[-851597664]
                        if (method == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            method = (JournalObserver.resolveClass(
                                38 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                211 - View.resolveSize(0, 0),
                                (31175 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar()
                            ) as Class<*>).getMethod("", intType, intType, intType, intType)
                            cache[-851597664] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The right half is replaced first, and that new value feeds the left half's
                    // mix. Swapping the two updates changes every output pair.
                    block[1] = newRight
                    val oldLeft = block[0]
                    val rightMix = (newRight.code + sum) xor
                        ((newRight.code shl 4) + (key2.code.toLong() xor 0xd9b5308ba10e31e5uL.toLong()).toInt().toChar().code)
                    val rightShift = newRight.code ushr 5
                    val newLeft = try {
                        val args = arrayOf<Any?>(oldLeft.code, rightMix, rightShift, key3.code)
                        val cache = JournalObserver.methodCache
                        var method = cache[-851597664]
                        if (method == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            method = (JournalObserver.resolveClass(
                                37 - TextUtils.lastIndexOf("", '0', 0),
                                211 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                                (31173 - TextUtils.lastIndexOf("", '0', 0)).toChar()
                            ) as Class<*>).getMethod("", intType, intType, intType, intType)
                            cache[-851597664] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = newLeft
                    // The decrement happens after both halves, so both halves of a round see the
                    // same sum.
                    sum -= 40503
                }
                val position = cursor.index
                // The finished pair is written back to the same two positions it was read from.
                decoded[position] = block[0]
                decoded[position + 1] = block[1]
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    val cache = JournalObserver.methodCache
                    var method = cache[805147713]
                    if (method == null) {
                        val owner = JournalObserver.resolveClass(
                            TextUtils.lastIndexOf("", '0', 0) + 49,
                            1506 - KeyEvent.keyCodeFromString(""),
                            (1847 - TextUtils.indexOf("", "", 0, 0)).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        // With a second argument of 0, decodeName's last index is 0. It returns a
                        // one-byte name built only from its starting value and never reads
                        // nameBytes.
                        decodeName(0, 0, 0, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[805147713] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept. A length larger than source throws an index
            // exception from the String constructor.
            out[0] = String(decoded, 0, length)
        }

        // Picks a slice of the char table, then applies the mask, rotation, reversal and shift.
        private fun decodeChars(reverse: Boolean, params: IntArray, mask: String?, out: Array<Any?>) {
            // mask holds one byte per position of the slice. A byte equal to 1 selects one helper
            // and any other value selects the other; a null mask skips the unmasking stage.
            val maskBytes = mask?.toByteArray(charset(""))
            val cursor = CharCursor()
            // params is read as start, length, shift and rotation, so it must hold at least four
            // entries.
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = charTable
            val intType = Int::class.javaPrimitiveType
            // When charTable is non-null, each entry is passed through a one-argument helper into
            // a new array. The slice is then cut from that mapped copy, and the shared table stays
            // unchanged.
            if (table != null) {
                val mapped = CharArray(table.size)
                var index = 0
                while (index < table.size) {
                    val value = table[index]
                    mapped[index] = try {
                        val args = arrayOf<Any?>(value.code)
                        val cache = JournalObserver.methodCache
                        var method = cache[-1435395803]
                        if (method == null) {
                            method = (JournalObserver.resolveClass(
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 61,
                                150 - Color.red(0),
                                (10715 - TextUtils.indexOf("", '0', 0)).toChar()
                            ) as Class<*>).getMethod("", intType)
                            cache[-1435395803] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    index++
                }
                table = mapped
            }
            var chars = CharArray(length)
            // Copies table entries from start up to start plus length minus 1; the range must lie
            // inside the table.
            System.arraycopy(table, start, chars, 0, length)
            if (maskBytes != null) {
                val unmasked = CharArray(length)
                cursor.position = 0
                var previous = '\u0000'
                while (true) {
                    val position = cursor.position
                    if (position >= length) {
                        chars = unmasked
                        break
                    }
                    if (maskBytes[position] == 1.toByte()) {
                        val current = chars[position]
                        unmasked[position] = try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            val cache = JournalObserver.methodCache
                            var method = cache[937466490]
                            if (method == null) {
                                val owner = JournalObserver.resolveClass(
                                    KeyEvent.getModifierMetaStateMask().toByte() + 50,
                                    1644 - KeyEvent.getDeadChar(0, 0),
                                    (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                decodeName(0, 0, 3, name)
                                method = owner.getMethod(name[0] as String, intType, intType)
                                cache[937466490] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val current = chars[position]
                        unmasked[position] = try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            val cache = JournalObserver.methodCache
                            var method = cache[1738233659]
                            if (method == null) {
                                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                method = (JournalObserver.resolveClass(
                                    41 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                                    347 - (KeyEvent.getMaxKeyCode() shr 16),
                                    (41010 - (android.os.Process.myPid() shr 22)).toChar()
                                ) as Class<*>).getMethod("", intType, intType)
                                cache[1738233659] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // previous is read from the output at the current position before the cursor
                    // call. That reflected call is the only step in this loop that receives the
                    // cursor.
                    previous = unmasked[cursor.position]
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        val cache = JournalObserver.methodCache
                        var method = cache[-472140088]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(
                                43 - (ViewConfiguration.getPressedStateDuration() shr 16),
                                View.MeasureSpec.getMode(0) + 2049,
                                ((KeyEvent.getMaxKeyCode() shr 16) + 23563).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            // The third argument is the size of nameBytes narrowed to a byte, so
                            // the name this builds depends on the table's length.
                            decodeName(0, 0, nameBytes!!.size.toByte().toInt(), name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-472140088] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            // Rotates left by rotation places. For example, with length 5 and rotation 2, abcde
            // becomes cdeab: copy[0..1] moves to positions 3 and 4, and copy[2..4] moves to 0
            // through 2. rotation must not exceed length.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // The unmask, rotate, reverse and shift stages run in this fixed order. Reordering
            // them yields different text for the same params.
            if (reverse) {
                val reversed = CharArray(length)
                cursor.position = 0
                while (true) {
                    val position = cursor.position
                    if (position >= length) {
                        break
                    }
                    reversed[position] = chars[length - position - 1]
                    cursor.position = position + 1
                }
                chars = reversed
            }
            // Each char code is lowered by params[2] using Char minus Int; for example, shift 3
            // turns d into a.
            if (shift > 0) {
                cursor.position = 0
                while (true) {
                    val position = cursor.position
                    if (position >= length) {
                        break
                    }
                    chars[position] = chars[position] - params[2]
                    cursor.position = position + 1
                }
            }
            out[0] = String(chars)
        }

        // Builds a method name from running sums over the name bytes.
        private fun decodeName(first: Int, second: Int, third: Int, out: Array<Any?>) {
            // value starts at third times 2 plus 98. last is second times 4, so the output has
            // last plus 1 bytes, and offset starts at 4 minus first times 2 within nameBytes.
            var value = third * 2 + 98
            val bytes = nameBytes
            val last = second * 4
            var offset = 4 - first * 2
            val result = ByteArray(last + 1)
            val index0: Int
            // When nameBytes is null, last is added to value and offset moves one place ahead.
            // With last equal to 0, the loop below returns before it reads bytes.
            if (bytes == null) {
                index0 = 0
                value = last + value
                offset++
            } else {
                index0 = 0
            }
            var index = index0
            // Each pass stores the low 8 bits of value and stops once index reaches last;
            // otherwise it adds the next nameBytes entry to value. For first 0, second 1 and third
            // 0, it writes 98, then 98 plus bytes[4], and so on through bytes[7], giving five
            // bytes in all.
            while (true) {
                result[index] = value.toByte()
                if (index == last) {
                    // Each byte becomes the char with the same low 8 bits.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val step = bytes!![offset]
                index++
                value += step
                offset++
            }
        }
    }
}
