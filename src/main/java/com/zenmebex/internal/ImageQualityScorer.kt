/*
 * Scores a bitmap with a TensorFlow Lite interpreter supplied by the ModelLoader base class,
 * returning the first float of the model's output. transform is the entry point: it casts its
 * input to Bitmap, waits for the interpreter, resizes or crops the image to the model's input
 * size, converts it to an RGB tensor and runs the model. The model asset name and one reflected
 * method name are produced at run time by decrypt and decodeName in the companion. Those helpers
 * store reflected Method objects in the shared JournalObserver.methodCache, so each lookup happens
 * once per key.
 */
package com.zenmebex.internal

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewConfiguration
import java.lang.reflect.Method
import java.nio.FloatBuffer
import java.util.concurrent.TimeUnit
import org.tensorflow.lite.Interpreter

class ImageQualityScorer : ModelLoader() {

    override fun getModelAssetName(): String {
        return decrypt("", (ViewConfiguration.getWindowTouchSlop() shr 8) + 1).intern()
    }

    /**
     * Throws ClassCastException when input is non-null and not a Bitmap.
     */
    override fun transform(input: Any?): Any? {
        return runInference(input as Bitmap?)
    }

    private fun runInference(bitmap: Bitmap?): Float? {
        // get throws TimeoutException if loading has not finished within five seconds. A null
        // interpreter falls back to the neutral score 1.0.
        val qualityModel = getInitFuture().get(5, TimeUnit.SECONDS) as Interpreter?
        if (qualityModel == null) {
            return 1.0f
        }
        // The input tensor shape is read as batch, height, width, so index 2 is the width and
        // index 1 is the height.
        val modelWidth = qualityModel.getInputTensor(0).shape()[2]
        val modelHeight = qualityModel.getInputTensor(0).shape()[1]
        if (bitmap == null) {
            return 1.0f
        }
        // Holds four output floats, but only the first is returned.
        val result = FloatBuffer.allocate(4)
        // A bitmap no larger than the model input in both dimensions is stretched up to that size.
        // If either dimension is larger, the crop branch is taken; for example, a 640x480 frame
        // for a 224x224 input is center-cropped.
        val scaledBitmap = if (bitmap.height <= modelHeight && bitmap.width <= modelWidth) {
            Bitmap.createScaledBitmap(bitmap, modelWidth, modelHeight, false)
        } else {
            FaceAligner.centerCrop(bitmap, modelHeight, modelWidth)
        }
        val rgbBuffer = scaledBitmap.toRgbTensor()
        qualityModel.run(rgbBuffer, result)
        // This is an absolute get, so the buffer position left by run does not change which value
        // is read.
        return result.get(0)
    }

    companion object {
        private var nameBytes: ByteArray? = null
        private var nameSeed: Int = 0
        /**
         * Used twice: xored with a constant before unscrambling, and passed to the per-char mixer.
         */
        private var cipherKey: Long = 5525140011299272708L

        /**
         * Fills the tables when the companion is first loaded, before decrypt or decodeName can
         * run.
         */
        init {
            initStatics()
        }

        private fun initStatics() {
            nameBytes = byteArrayOf()
            nameSeed = 155
        }

        // Decodes an obfuscated string; each char is restored through reflectively resolved helpers.
        private fun decrypt(encoded: String?, offset: Int): String {
            val chars = encoded?.toCharArray()
            val cursor = CharCipher()
            // The unscrambled array starts with a four-char header. The loop begins at index 4,
            // and header chars are mixed into later chars through index % 4; for example, index 9
            // mixes with header char 1.
            val decoded = CharCipher.unscramble(cipherKey xor 0x83629b8005b0dbfduL.toLong(), chars, offset)
            cursor.index = 4
            // Only the reflected advance helper changes cursor.index, so the loop ends only once
            // that helper moves it past the end.
            while (true) {
                val index = cursor.index
                if (index >= decoded.size) {
                    break
                }
                val shift = index - 4
                cursor.offset = shift
                val mixed = (decoded[index].code xor decoded[index % 4].code).toLong()
                try {
                    val methodCache = JournalObserver.methodCache
                    // Method lookups are memoized by integer key in the shared cache, so
                    // reflection resolves each helper once.
                    var mixer = methodCache[-1059368029]
                    if (mixer == null) {
                        val mixerClass = JournalObserver.resolveClass(
                            Drawable.resolveOpacity(0, 0) + 46,
                            Gravity.getAbsoluteGravity(0, 0) + 3165,
                            (-16735097 - Color.rgb(0, 0, 0)).toChar()
                        ) as Class<*>
                        val longType = Long::class.javaPrimitiveType
                        mixer = mixerClass.getMethod(decodeName(0, 0, 0), longType, longType, longType)
                        methodCache[-1059368029] = mixer
                    }
                    // Overwrites the char in place with the helper's result, computed from the
                    // mixed value, the position after the header, and the key.
                    decoded[index] = (mixer as Method).invoke(null, mixed, shift.toLong(), cipherKey) as Char

                    var advance = methodCache[1743241136]
                    if (advance == null) {
                        advance = (JournalObserver.resolveClass(
                            ImageFormat.getBitsPerPixel(0) + 58,
                            Color.alpha(0),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methodCache[1743241136] = advance
                    }
                    (advance as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    // Rethrows the underlying cause of a reflective call, so callers see the
                    // helper's own exception rather than the wrapper.
                    throw e.cause ?: e
                }
            }
            // Drops the four-char header.
            return String(decoded, 4, decoded.size - 4)
        }

        // Builds a method name from the byte table; each byte becomes one char with a zero high byte.
        private fun decodeName(seed: Int, start: Int, lengthKey: Int): String {
            // With lengthKey 0 the length is 1, so the loop returns after writing the first value
            // and never reads the table.
            var position = 4 - start * 3
            val length = 1 - lengthKey * 3
            val table = nameBytes
            var value = 111 - seed * 3
            val bytes = ByteArray(length)
            if (table == null) {
                value += -position
                position++
            }
            var index = 0
            while (true) {
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == length) {
                    return String(CharArray(length) { (bytes[it].toInt() and 0xff).toChar() })
                }
                // Reads the table only when more than one char is needed.
                value += -table!![position]
                position++
                index = next
            }
        }
    }
}
