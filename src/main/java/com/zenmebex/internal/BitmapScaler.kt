/*
 * Resizes an ImageFrame's bitmap in place to a fixed target size. If the frame is at least as
 * large as the target in both dimensions, it is scaled with Bitmap.createScaledBitmap; any smaller
 * frame goes to FaceAligner.centerCrop. apply delegates to scaleImage, which first asserts the
 * frame is RGB and builds the assertion message from a string written by the companion's
 * decodeString. decodeString passes each character through two helper methods. These are resolved
 * by reflection via JournalObserver and kept in its methodCache, and decodeChunk supplies their
 * names. The companion's counters slot, slotNext, cursor and cursorNext are shared by every
 * instance and are stepped modulo 128 around most calls.
 */
package com.zenmebex.internal

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.AndroidCharacter
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method

/**
 * Scales a frame's bitmap to the target dimensions, or hands it to
 * [FaceAligner.centerCrop] when the source is smaller than the target.
 */
class BitmapScaler(
    private val targetHeight: Int,
    private val targetWidth: Int
) : ImageTransform<ImageFrame> {

    /**
     * Returns the same frame object that scaleImage mutated, not a copy.
     */
    override fun apply(frame: ImageFrame): ImageFrame {
        slotNext = (slot + 107) % 128
        val result = scaleImage(frame)
        slotNext = (slot + 97) % 128
        return result
    }

    /**
     * Replaces faceCrop.bitmap and returns that same frame, so any caller holding the frame sees
     * the new bitmap.
     */
    fun scaleImage(faceCrop: ImageFrame): ImageFrame {
        slot = (slotNext + 85) % 128
        val isRgb: Boolean
        // For any format other than RGB, isRgb stays false and Assertions.assertTrue receives
        // false.
        if (faceCrop.format == PixelFormat.RGB) {
            val next = slot + 97
            slotNext = next % 128
            isRgb = next % 2 != 0
        } else {
            isRgb = false
        }
        val decoded = arrayOfNulls<Any>(1)
        // Offset, rotation and length are each built from a platform call combined with a
        // constant. decoded[0] receives the text, which is interned and joined with the format
        // name to form the assertion message.
        decodeString(206 - Process.getGidForName(""), 43 - View.MeasureSpec.makeMeasureSpec(0, 0), false, "", 51 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), decoded)
        Assertions.assertTrue(isRgb, (decoded[0] as String).intern() + faceCrop.format.name)
        val height = faceCrop.bitmap.height
        val width = faceCrop.bitmap.width

        // Both dimensions must reach the target for scaling. For example, with targetWidth 200 and
        // targetHeight 100, a 300x150 bitmap is scaled to 200x100. A 300x90 bitmap is too short,
        // so it goes to centerCrop.
        if (height >= targetHeight && width >= targetWidth) {
            // createScaledBitmap takes width before height, the reverse of this class's
            // constructor order. The final true asks for filtering while scaling.
            faceCrop.bitmap = Bitmap.createScaledBitmap(faceCrop.bitmap, targetWidth, targetHeight, true)
        } else {
            // centerCrop is given height before width, matching the constructor order.
            faceCrop.bitmap = FaceAligner.centerCrop(faceCrop.bitmap, targetHeight, targetWidth)
        }

        slotNext = (slot + 103) % 128
        return faceCrop
    }

    companion object {
        private var decodeKey = 0

        /**
         * decodeChunk reads this table. initTables installs an empty array, and with count 0, as
         * in every call here, no entry is read.
         */
        private var decodeTable: ByteArray? = null

        private var cursor = 0

        private var cursorNext = 0

        /**
         * These counters are companion-level, so every BitmapScaler in the process steps the same
         * values.
         */
        private var slot = 0

        private var slotNext = 0

        /**
         * Passed as the second argument to the per-character helper in decodeString.
         */
        private var seed = 0

        /**
         * Runs once, when the companion is first used, so initTables sets decodeTable before
         * decodeChunk can read it.
         */
        init {
            initTables()

            cursor = 0
            cursorNext = 1
            slot = 0
            slotNext = 1
            seed = -1178335886
        }

        /**
         * Reassigns decodeTable and decodeKey. It is internal, so other code in the module can
         * call it again.
         */
        internal fun initTables() {
            decodeTable = byteArrayOf()
            decodeKey = 185
        }

        // Decodes an obfuscated string into target[0] through reflectively cached helpers.
        private fun decodeString(offset: Int, rotation: Int, reverse: Boolean, encoded: String?, length: Int, target: Array<Any?>) {
            val chars = if (encoded != null) {
                cursor = (cursorNext + 73) % 128
                encoded.toCharArray()
            } else {
                null
            }
            // state carries the current index and character, and both reflective helpers receive
            // it as their two arguments. This loop never increments state.index itself, so it ends
            // only when the second helper advances it.
            val state = DecodeState()
            var output = CharArray(length)
            state.index = 0
            while (state.index < length) {
                cursor = (cursorNext + 125) % 128
                val index = state.index
                state.current = chars!![index]
                // Each character's code is shifted by offset and then passed with seed to the
                // first helper. The helper's Char result overwrites the shifted value at
                // output[index].
                val shifted = (offset + state.current.code).toChar()
                output[index] = shifted
                val key = seed
                val decodedChar = try {
                    // The helper is resolved once per cache key. resolveClass supplies the owner
                    // class, decodeChunk supplies the method name, and getMethod finds a public
                    // (int, int) method. That method is stored under -139522811 and invoked with a
                    // null receiver, so it must be static.
                    val cache = JournalObserver.methodCache
                    var method = cache[-139522811]
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val owner = JournalObserver.resolveClass(
                            (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 63,
                            (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 3020,
                            (AndroidCharacter.getMirror('0') + 57674).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeChunk(0, 0, 1, name)
                        method = owner.getMethod(name[0] as String, Int::class.java, Int::class.java)
                        cache[-139522811] = method
                    }
                    (method as Method).invoke(null, shifted.code, key) as Char
                } catch (e: Throwable) {
                    // Rethrowing the cause unwraps InvocationTargetException, so callers see the
                    // helper's own exception instead of the reflection wrapper.
                    throw e.cause ?: e
                }
                output[index] = decodedChar
                try {
                    val cache = JournalObserver.methodCache
                    // The same lookup for a static (Object, Object) helper, cached under
                    // -1909300150. The reverse loop below reads the same entry, so whichever runs
                    // first stores it.
                    var method = cache[-1909300150]
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val owner = JournalObserver.resolveClass(
                            View.combineMeasuredStates(0, 0) + 59,
                            (Process.myPid() shr 22) + 2811,
                            ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeChunk(0, 0, 0, name)
                        method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-1909300150] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Rotates left by rotation positions. For "abcde" with rotation 2, temp[0..1] "ab" is
            // copied to output[3..4] and temp[2..4] "cde" to output[0..2], giving "cdeab". A
            // rotation larger than length makes arraycopy throw IndexOutOfBoundsException.
            if (rotation > 0) {
                cursorNext = (cursor + 7) % 128
                state.shift = rotation
                val temp = CharArray(length)
                System.arraycopy(output, 0, temp, 0, length)
                System.arraycopy(temp, 0, output, length - state.shift, state.shift)
                System.arraycopy(temp, state.shift, output, 0, length - state.shift)
            }

            // Copies output backwards into a new array, so "cdeab" becomes "baedc". Here too,
            // state.index moves only through the helper call.
            if (reverse) {
                val v = cursorNext + 119
                cursor = v % 128
                val reversed = if (v % 2 != 0) {
                    CharArray(length)
                } else {
                    CharArray(length)
                }
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = output[length - state.index - 1]
                    try {
                        val cache = JournalObserver.methodCache
                        var method = cache[-1909300150]
                        if (method == null) {
                            val owner = JournalObserver.resolveClass(
                                (Process.myTid() shr 22) + 59,
                                Drawable.resolveOpacity(0, 0) + 2811,
                                (ViewConfiguration.getTapTimeout() shr 16).toChar()
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeChunk(0, 0, 0, name)
                            method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-1909300150] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                output = reversed
            }

            // target[0] is the only output. Callers pass a one-element array and read it back.
            target[0] = String(output)
        }

        /**
         * Builds count*2+1 bytes, read as ISO-8859-1. It starts from 72 + variant*50 and adds
         * successive decodeTable entries from position 4 - 3*base. With count 0, as in each call
         * here, it writes one byte and stops before reading the table.
         */
        private fun decodeChunk(base: Short, count: Int, variant: Int, target: Array<Any?>) {
            val length = count * 2
            val table = decodeTable
            var value = 72 + variant * 50
            val bytes = ByteArray(length + 1)
            var position = 4 - 3 * base
            var index = 0
            // With a null table, the start moves one entry on and value is raised by length.
            if (table == null) {
                position++
                value += length
            }
            while (true) {
                bytes[index] = value.toByte()
                if (index == length) break
                value += table!![position]
                index++
                position++
            }
            target[0] = String(bytes, Charsets.ISO_8859_1)
        }
    }
}
