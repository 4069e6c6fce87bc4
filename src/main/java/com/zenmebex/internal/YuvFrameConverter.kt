/*
 * Turns a YUV_420_888 camera image into one contiguous byte array: the cropped luma bytes, then
 * the chroma bytes of both planes interleaved, plus a flag that is true when a V byte leads each
 * chroma pair. Conversion runs on first access to frameBytes or isUvInterleaved, and the result is
 * kept for the life of the instance. The output array comes from a ByteArrayCache that reuses an
 * array of matching size. convertPlanes copies in bulk when session options or a probe of buffer
 * sharing show the chroma planes already interleaved, and otherwise extracts each cropped plane
 * through ImageOps. setUpFromImage writes another image's planes into that same array using the
 * stored layout.
 */
package com.zenmebex.internal

import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.Image
import android.text.TextUtils
import android.view.View
import app.config.LivenessSession
import java.lang.reflect.Method

class YuvFrameConverter(
    val image: Image,
    private val options: LivenessSession,
    private val byteCache: ByteArrayCache = ByteArrayCache()
) {
    /**
     * Computed once per instance. NONE mode adds no locking, so the first access should come from
     * a single thread.
     */
    private val lazyResult: Lazy<Pair<ByteArray, Boolean>> = lazy(LazyThreadSafetyMode.NONE) {
        phaseC = (phaseD + 45) % 128
        val pair = convertPlanes()
        phaseD = (phaseC + 61) % 128
        pair
    }

    val frameBytes: ByteArray get() = convertedFrame.first
    val isUvInterleaved: Boolean get() = convertedFrame.second
    val timestampSeconds: Long get() = image.timestamp / 1000
    val width: Int get() = image.width
    val height: Int get() = image.height

    private val convertedFrame: Pair<ByteArray, Boolean> get() = lazyResult.value

    fun setUpFromImage(sourceImage: Image) {
        // Reading frameBytes converts this instance's own image first if that has not happened
        // yet, so the writes below overwrite the cached converted frame.
        val dst = frameBytes
        val w = width
        val h = height
        ImageOps.copyPlane(dst, 0, w, 1, sourceImage.planes[0], w, h)
        // Chroma starts right after the w*h luma bytes. For 640x480 it starts at 307200, and each
        // chroma plane is copied at 320x240.
        val chromaOffset = w * h
        // The plane offsets follow the stored flag. When it is true, plane 2 starts at
        // chromaOffset and plane 1 one byte later; when it is false, the order is swapped.
        if (isUvInterleaved) {
            ImageOps.copyPlane(dst, chromaOffset + 1, w, 2, sourceImage.planes[1], w / 2, h / 2)
            ImageOps.copyPlane(dst, chromaOffset, w, 2, sourceImage.planes[2], w / 2, h / 2)
        } else {
            ImageOps.copyPlane(dst, chromaOffset, w, 2, sourceImage.planes[1], w / 2, h / 2)
            ImageOps.copyPlane(dst, chromaOffset + 1, w, 2, sourceImage.planes[2], w / 2, h / 2)
        }
    }

    // Writes a probe byte into the first plane to see whether it shows up in the second one.
    private fun buffersAlias(plane1: Image.Plane, plane2: Image.Plane): Boolean {
        val buffer1 = plane1.buffer
        // The probe byte is written only if byte 1 of the first plane already equals byte 0 of the
        // second; otherwise the planes are taken not to share memory at that offset.
        return if (buffer1[1] == plane2.buffer[0]) {
            val pos = 1
            val origVal = plane1.buffer[pos]
            // The bitwise complement always differs from the original byte: 0x10 becomes 0xEF.
            val sentinel = (origVal.toInt().inv()).toByte()
            var aliased = false
            try {
                plane1.buffer.put(pos, sentinel)
                // If the second plane now reads the sentinel, both buffers view the same memory,
                // with the second one starting one byte later.
                aliased = plane2.buffer[0] == sentinel
            } catch (_: Exception) {
            } finally {
                // The original byte is put back even when the probe write throws, for example on a
                // read-only buffer. In that case aliased stays false.
                try { plane1.buffer.put(pos, origVal) } catch (_: Exception) {}
            }
            aliased
        } else false
    }

    private fun convertPlanes(): Pair<ByteArray, Boolean> {
        phaseD = (phaseC + 101) % 128
        // Only YUV_420_888 is accepted. Any other format throws IllegalArgumentException, and the
        // message ends with the format code.
        if (image.format != ImageFormat.YUV_420_888) {
            val offset = TextUtils.getOffsetAfter("", 0) + 1
            val decoded = arrayOfNulls<Any>(1)
            decodeString("", offset, decoded)
            throw IllegalArgumentException((decoded[0] as String).intern() + image.format)
        }
        val cropRect = image.cropRect
        val cropW = cropRect.width()
        val cropH = cropRect.height()
        val planes = image.planes
        // For a 640x480 crop, luma is 307200 bytes and the output is 460800 bytes. The chroma run
        // is 153599 bytes because one chroma byte is copied on its own just before it.
        val lumaPixelCount = cropW * cropH
        val chromaPixelCount = (cropW * cropH / 2) - 1
        val outputLength = lumaPixelCount * 3 / 2
        // When instances share a cache, an array returned earlier is the same array a later
        // same-size conversion fills.
        val buffer = byteCache.obtainBuffer(outputLength)

        // True only when the crop starts at the origin and covers the whole image.
        val cropIsTight = (cropRect.left != 0 || cropRect.top != 0 || cropW != image.width || cropH != image.height).not()
        // Tight means rows carry no padding, luma bytes are adjacent and chroma bytes sit two
        // apart, as in one interleaved chroma buffer.
        val lumaPlaneTight = planes[0].rowStride == cropW
        val chromaPlanesTight = if (lumaPlaneTight) {
            phaseC = (phaseD + 39) % 128
            planes[0].pixelStride == 1 && planes[1].rowStride == cropW && planes[1].pixelStride == 2 &&
                planes[2].rowStride == cropW &&
                run {
                    val counter = phaseC + 39
                    phaseD = counter % 128
                    if (counter % 2 == 0) planes[5].pixelStride == 5
                    else planes[2].pixelStride == 2
                }
        } else false

        // When the session requires the check, defaultEnabled alone picks the layout and no buffer
        // probe is made; true gives the V-first copy.
        if (options.checkRequired) {
            phaseC = (phaseD + 97) % 128
            if (options.defaultEnabled) {
                // Copies luma, then the first byte of plane 2, then chromaPixelCount bytes of
                // plane 1 after it. The result is complete only when plane 1 reads one byte ahead
                // of plane 2 in a shared buffer.
                planes[0].buffer.get(buffer, 0, lumaPixelCount)
                planes[2].buffer.get(buffer, lumaPixelCount, 1)
                planes[1].buffer.get(buffer, lumaPixelCount + 1, chromaPixelCount)
                return buffer to true
            }
        }

        // Chroma planes that already sit in one interleaved buffer are copied in one piece.
        if (cropIsTight && chromaPlanesTight) {
            val counter = phaseC + 49
            phaseD = counter % 128
            val v: Image.Plane; val u: Image.Plane
            if (counter % 2 == 0) {
                v = planes[3]; u = planes[0]
            } else {
                v = planes[2]; u = planes[1]
            }
            // Plane 1 starting one byte after plane 2 means the memory is already V-first, so one
            // bulk copy gives the true layout.
            if (buffersAlias(v, u)) {
                planes[0].buffer.get(buffer, 0, lumaPixelCount)
                planes[2].buffer.get(buffer, lumaPixelCount, 1)
                planes[1].buffer.get(buffer, lumaPixelCount + 1, chromaPixelCount)
                return buffer to true
            }
        }

        if (options.checkRequired) {
            phaseD = (phaseC + 87) % 128
            // With the check required and defaultEnabled off, U leads: plane 1 supplies the first
            // chroma byte and plane 2 the run, and the flag is false.
            if (!options.defaultEnabled) {
                planes[0].buffer.get(buffer, 0, lumaPixelCount)
                planes[1].buffer.get(buffer, lumaPixelCount, 1)
                planes[2].buffer.get(buffer, lumaPixelCount + 1, chromaPixelCount)
                return buffer to false
            }
        }

        if (cropIsTight && chromaPlanesTight) {
            phaseC = (phaseD + 23) % 128
            // Plane 2 starting one byte after plane 1 means U-first memory, copied in bulk with
            // the flag false.
            if (buffersAlias(planes[1], planes[2])) {
                planes[0].buffer.get(buffer, 0, lumaPixelCount)
                planes[1].buffer.get(buffer, lumaPixelCount, 1)
                planes[2].buffer.get(buffer, lumaPixelCount + 1, chromaPixelCount)
                return buffer to false
            }
        }

        // Fallback for padded, cropped or unrelated planes. Plane 2 is written from lumaPixelCount
        // and plane 1 from one byte later, so this path always reports the V-first layout.
        ImageOps.extractCroppedPlane(planes[0], buffer, 0, 1, 0, cropRect)
        ImageOps.extractCroppedPlane(planes[1], buffer, lumaPixelCount + 1, 2, 1, cropRect)
        ImageOps.extractCroppedPlane(planes[2], buffer, lumaPixelCount, 2, 1, cropRect)
        return buffer to true
    }

    /**
     * Static state shared by every instance. The phase counters stay in 0..127 because each update
     * is taken modulo 128.
     */
    companion object {
        private var counterE: Int = 0
        private var counterF: Int = 1
        private var phaseC: Int = 0
        private var phaseD: Int = 1
        private var keyLong: Long = 7283564932817376992L
        private var keyBytes: ByteArray? = byteArrayOf()
        private var keyIndex: Int = 76

        // Decodes an obfuscated literal through reflectively resolved helpers.
        private fun decodeString(encoded: String?, offset: Int, out: Array<Any?>) {
            val counter = counterF + 41
            counterE = counter % 128
            if (counter % 2 != 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val trap = 42 / 0
            }
            // CharCipher prepares the working array from the key and offset. The first four chars
            // are a header that every later char is mixed with, and the result starts at index 4.
            val encodedChars = encoded?.toCharArray()
            val cipher = CharCipher()
            val chars = CharCipher.prepare(keyLong xor 0x83629B8005B0DBFDuL.toLong(), encodedChars, offset)
            cipher.index = 4
            while (true) {
                val index = cipher.index
                if (index >= chars.size) {
                    break
                }
                val position = index - 4
                cipher.position = position
                // Each char is XORed with header char index % 4. A reflectively found static
                // method then maps that value, its position and the key to the output char.
                val mixed = (chars[index].code xor chars[index % 4].code).toLong()
                val positionLong = position.toLong()
                val key = keyLong
                chars[index] = try {
                    val methodCache = JournalObserver.methodCache
                    // Resolved methods are cached in JournalObserver.methodCache under fixed keys,
                    // so each lookup by reflection happens once.
                    var method = methodCache[-1059368029]
                    if (method == null) {
                        val classOffset = TextUtils.indexOf("", "", 0, 0) + 46
                        val classSeed = 3165 - TextUtils.getCapsMode("", 0, 0)
                        val length = PointF.length(0.0f, 0.0f)
                        val owner = JournalObserver.resolveClass(
                            classOffset, classSeed,
                            (42119 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).toChar()
                        ) as Class<*>
                        val nameHolder = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, nameHolder)
                        val name = nameHolder[0] as String
                        method = owner.getMethod(name, java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE)
                        methodCache[-1059368029] = method
                    }
                    (method as Method).invoke(null, mixed, positionLong, key) as Char
                } catch (e: Throwable) {
                    // Reflection wraps failures, so the underlying cause is rethrown in their
                    // place.
                    throw e.cause ?: e
                }
                try {
                    val methodCache = JournalObserver.methodCache
                    var method = methodCache[1743241136]
                    if (method == null) {
                        method = (JournalObserver.resolveClass(
                            56 - TextUtils.lastIndexOf("", '0'),
                            TextUtils.lastIndexOf("", '0') + 1,
                            View.combineMeasuredStates(0, 0).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methodCache[1743241136] = method
                    }
                    (method as Method).invoke(null, cipher, cipher)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                counterE = (counterF + 105) % 128
            }
            out[0] = String(chars, 4, chars.size - 4)
        }

        /**
         * Builds a name into out[0] from keyBytes. It produces 1 - 2*seed bytes, starts from
         * base*2 + 111 and subtracts the following keyBytes entries one by one.
         */
        private fun decodeName(seed: Short, start: Short, base: Short, out: Array<Any?>) {
            var index = 3 - start * 4
            var value = base * 2 + 111
            val doubled = seed * 2
            val source = keyBytes
            val bytes = ByteArray(1 - doubled)
            val last = 0 - doubled
            var written = -1
            if (source == null) {
                value = -index + last
                written = -1
            }
            while (true) {
                written++
                index++
                bytes[written] = value.toByte()
                if (written == last) {
                    // Each byte is masked to 0..255 before it becomes a char, so negative bytes
                    // map to chars 128 to 255.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                value = -source!![index] + value
            }
        }
    }

    /**
     * Holds one array and returns it only on an exact size match. Any other size allocates a new
     * array that replaces the cached one, so alternating sizes allocate on every call.
     */
    class ByteArrayCache {
        private var cachedBuffer: ByteArray? = null

        fun obtainBuffer(requiredSize: Int): ByteArray {
            val existingBuffer = cachedBuffer
            return when {
                existingBuffer != null && existingBuffer.size == requiredSize -> existingBuffer
                else -> ByteArray(requiredSize).also { cachedBuffer = it }
            }
        }
    }
}
