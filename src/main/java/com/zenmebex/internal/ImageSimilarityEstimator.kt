/*
 * Scores how similar two bitmaps are by running both through a TensorFlow Lite interpreter
 * obtained from the ModelLoader init future. transform is the entry point: it casts its argument
 * to a bitmap pair and passes it to estimateSimilarity, which converts each image to an RGB tensor
 * and reads back one float. getModelAssetName gives the base class its asset name, built by
 * decodeString one character at a time through methods found by reflection and cached in
 * JournalObserver.methodCache. The companion's counters are shared by every instance and move
 * modulo 128 on each call, and their parity picks between branches.
 */
package com.zenmebex.internal

import android.graphics.Bitmap
import android.graphics.PointF
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit
import org.tensorflow.lite.Interpreter

internal class ImageSimilarityEstimator : ModelLoader() {
    /**
     * Single-slot buffer that the interpreter writes its score into; it belongs to the instance
     * and each run overwrites it.
     */
    private val output = floatArrayOf(0.0f)

    override fun getModelAssetName(): String {
        // callState starts at 0, so the first call gets seed 107, which is odd and takes the else
        // branch; later calls depend on how far the counters have moved.
        val seed = callState + 107
        callStateAlt = seed % 128
        val parity = seed % 2
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val decoded: Any?
        if (parity == 0) {
            // count is 16 divided by the sign of the timeout, so a positive timeout asks for 16
            // characters.
            val count = 16 / (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
            val offset = ViewConfiguration.getWindowTouchSlop() ushr 52
            val key = Gravity.getAbsoluteGravity(0, 1).toChar()
            val result = arrayOfNulls<Any>(1)
            decodeString(count, offset, key, result)
            decoded = result[0]
        } else {
            val offset = ViewConfiguration.getWindowTouchSlop() shr 8
            val key = Gravity.getAbsoluteGravity(0, 0).toChar()
            val result = arrayOfNulls<Any>(1)
            // The length is 18 minus the timeout's sign, so a positive timeout gives 17
            // characters.
            decodeString(
                18 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                offset,
                key,
                result
            )
            decoded = result[0]
        }
        // decodeString returns normally only after storing a String in result[0]; intern returns
        // the pooled copy, so equal names share one instance.
        return (decoded as String).intern()
    }

    override fun transform(data: Any?): Float? {
        // Moves the shared counters before and after the work; they only steer later parity
        // checks.
        callState = (callStateAlt + 31) % 128
        // This cast is unchecked, so an argument that is not a Pair fails here with
        // ClassCastException, while the element types are checked only when used.
        val similarity = estimateSimilarity(data as Pair<Bitmap, Bitmap>)
        callStateAlt = (callState + 53) % 128
        return similarity
    }

    private fun estimateSimilarity(imagePair: Pair<Bitmap, Bitmap>): Float? {
        // Waits at most five seconds for the loader's result; a null interpreter yields a score of
        // 0.
        val interpreter = getInitFuture().get(5L, TimeUnit.SECONDS) as Interpreter?
        var similarity = 0.0f
        if (interpreter == null) {
            return 0.0f
        }
        // Two slots, one per image, each a grid of per-pixel float arrays sized from the first
        // bitmap.
        val input = arrayOfNulls<Array<out Array<out FloatArray?>?>>(2)
        var i = 0
        while (true) {
            // row starts at 1 or 0 depending on the counter's parity, so an odd seed leaves
            // rows[0] null.
            var row = 1
            if (i >= 2) {
                break
            }
            val seed = callStateAlt + 29
            callState = seed % 128
            val height: Int
            val rows: Array<Array<FloatArray?>?>
            if (seed % 2 != 0) {
                height = imagePair.first.height
                rows = arrayOfNulls(height)
            } else {
                height = imagePair.first.height
                rows = arrayOfNulls(height)
                row = 0
            }
            while (row < height) {
                val rowSeed = callStateAlt + 59
                callState = rowSeed % 128
                val width: Int
                val columns: Array<FloatArray?>
                if (rowSeed % 2 != 0) {
                    width = imagePair.first.width
                    columns = arrayOfNulls(width)
                } else {
                    width = imagePair.first.width
                    columns = arrayOfNulls(width)
                }
                var column = 0
                // callState does not change inside this loop, so columnSeed is the same for every
                // column of a row. An even seed puts a 2-float array in every sixth column, and an
                // odd seed puts a 3-float array in every column. Example: callState 10 gives 83,
                // which is odd, so every column gets FloatArray(3).
                while (column < width) {
                    val columnSeed = callState + 73
                    callStateAlt = columnSeed % 128
                    if (columnSeed % 2 == 0) {
                        columns[column] = FloatArray(2)
                        column += 6
                        continue
                    }
                    columns[column] = FloatArray(3)
                    column++
                }
                rows[row] = columns
                row++
            }
            input[i] = rows
            i++
        }
        // Each slot is then set to element 0 of its image's RGB tensor, so the model receives the
        // two images in order; the second bitmap is first read here.
        input[0] = imagePair.first.toRgbTensor()[0]
        input[1] = imagePair.second.toRgbTensor()[0]

        try {
            // Any exception from the run is caught, and the method returns 0, the starting value
            // of similarity, after one counter step.
            interpreter.run(input, output)
            similarity = output[0]
        } catch (e: Exception) {
            callStateAlt = (callState + 15) % 128
            return similarity
        }
        callState = (callStateAlt + 15) % 128
        callStateAlt = (callState + 15) % 128
        return similarity
    }

    private companion object {
        /**
         * Byte table read by decodeMethodName; the companion init sets it to an empty array.
         */
        private var encodedBytes: ByteArray? = null
        private var encodedBytesMarker: Int = 0

        // Counters that drive the opaque branch predicates.
        private var decodeState: Int = 0
        private var decodeStateAlt: Int = 0
        private var callState: Int = 0
        private var callStateAlt: Int = 0

        /**
         * Passed with each converted character, its position and the caller's key to the reflected
         * transform method.
         */
        private var cipherKey: Long = 0
        /**
         * Source characters for decodeString, read at offset + index.
         */
        private var encodedChars: CharArray = CharArray(0)

        // Decodes [count] characters of [encodedChars] starting at [offset] through reflectively resolved helpers.
        private fun decodeString(count: Int, offset: Int, key: Char, result: Array<Any?>) {
            // settings.dispatchDisplayHint is the loop index for both phases. This method only
            // resets it to 0, so each pass calls the reflected method with settings and then reads
            // the index again.
            val settings = OzAttemptsSettings()
            val values = LongArray(count)
            settings.dispatchDisplayHint = 0
            while (true) {
                val index = settings.dispatchDisplayHint
                // Once all count values are computed, the second phase turns them into characters,
                // starting again from index 0.
                if (index >= count) {
                    val chars = CharArray(count)
                    settings.dispatchDisplayHint = 0
                    decodeState = (decodeStateAlt + 57) % 128
                    while (true) {
                        val charIndex = settings.dispatchDisplayHint
                        if (charIndex >= count) {
                            result[0] = String(chars)
                            return
                        }
                        decodeStateAlt = (decodeState + 55) % 128
                        // toInt followed by toChar keeps only the low 16 bits of each value.
                        chars[charIndex] = values[charIndex].toInt().toChar()
                        try {
                            val cache = JournalObserver.methodCache
                            // The method is found by class lookup the first time, stored under
                            // this key, and reused on every later call.
                            var advance = cache[637251923]
                            if (advance == null) {
                                advance = (JournalObserver.resolveClass(
                                    View.MeasureSpec.getSize(0) + 51,
                                    View.MeasureSpec.makeMeasureSpec(0, 0) + 4098,
                                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                cache[637251923] = advance
                            }
                            (advance as Method).invoke(null, settings, settings)
                        } catch (th: Throwable) {
                            // Method.invoke wraps failures in InvocationTargetException;
                            // rethrowing the cause surfaces the original exception.
                            throw th.cause ?: th
                        }
                    }
                }
                decodeStateAlt = (decodeState + 11) % 128
                // offset + index must lie inside encodedChars, or this throws
                // ArrayIndexOutOfBoundsException.
                val encoded = encodedChars[offset + index]
                val cache = JournalObserver.methodCache
                val mixed = try {
                    var toLong = cache[2108520347]
                    if (toLong == null) {
                        val classIndex = 46 - TextUtils.indexOf("", "", 0, 0)
                        val minVolume = AudioTrack.getMinVolume()
                        val owner = JournalObserver.resolveClass(
                            classIndex,
                            (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 3165,
                            (42119 - (android.os.Process.myTid() shr 22)).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        // The method name comes from decodeMethodName; base 0 selects this name
                        // and base 1 selects the name for the method below.
                        decodeMethodName(0, 0, -1, name)
                        toLong = owner.getMethod(name[0] as String, java.lang.Integer.TYPE)
                        cache[2108520347] = toLong
                    }
                    (toLong as Method).invoke(null, encoded.code) as Long
                } catch (th: Throwable) {
                    throw th.cause ?: th
                }
                // The current index as a Long, cipherKey and the caller's key go to the reflected
                // method with the converted character, and its Long result is kept for the second
                // phase.
                val position = settings.dispatchDisplayHint.toLong()
                val keyValue = cipherKey
                val decoded = try {
                    var transformValue = cache[1754185712]
                    if (transformValue == null) {
                        val owner = JournalObserver.resolveClass(
                            47 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            (ViewConfiguration.getLongPressTimeout() shr 16) + 3647,
                            (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeMethodName(0, 1, -1, name)
                        transformValue = owner.getMethod(
                            name[0] as String,
                            java.lang.Long.TYPE, java.lang.Long.TYPE,
                            java.lang.Long.TYPE, java.lang.Integer.TYPE
                        )
                        cache[1754185712] = transformValue
                    }
                    (transformValue as Method).invoke(null, mixed, position, keyValue, key.code) as Long
                } catch (th: Throwable) {
                    throw th.cause ?: th
                }
                values[index] = decoded
                try {
                    var advance = cache[637251923]
                    if (advance == null) {
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val pointLength = PointF.length(0.0f, 0.0f)
                        advance = (JournalObserver.resolveClass(
                            51 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                            4098 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                            ExpandableListView.getPackedPositionType(0L).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[637251923] = advance
                    }
                    (advance as Method).invoke(null, settings, settings)
                } catch (th: Throwable) {
                    throw th.cause ?: th
                }
            }
        }

        // Builds a method name from the byte table [encodedBytes].
        private fun decodeMethodName(halfLength: Short, base: Byte, start: Short, result: Array<Any?>) {
            // With halfLength 0, last is 0, so the loop writes one byte and returns before reading
            // the table. Example: base 0 gives value 120 and base 1 gives 118.
            val last = halfLength * 2
            val bytes = encodedBytes
            var position = start + 4
            var value = 120 - base * 2
            val out = ByteArray(last + 1)
            var index = -1
            // This branch replaces the start value only when the table is null; the companion init
            // sets an empty array, so after initialisation the branch is skipped.
            if (bytes == null) {
                value = position + -last
            }
            while (true) {
                index++
                position++
                out[index] = value.toByte()
                if (index == last) {
                    // The String(bytes, hibyte) constructor builds each char from one byte with a
                    // high byte of 0.
                    result[0] = java.lang.String(out, 0).toString()
                    return
                }
                // Each later byte is the running value minus the next table entry.
                value += -bytes!![position]
            }
        }

        private fun initEncodedBytes() {
            encodedBytes = byteArrayOf()
            encodedBytesMarker = 209
        }

        /**
         * Runs once when the companion loads, before any estimator call reads the counters;
         * starting callStateAlt at 1 sets the parity that the first calls see.
         */
        init {
            initEncodedBytes()
            decodeState = 0
            decodeStateAlt = 1
            callState = 0
            callStateAlt = 1
            cipherKey = 2368368561932971553L
            encodedChars = CharArray(0)
        }
    }
}
