/*
 * Stand-in for the liveness SDK's native library and its JNI wrapper, which no package serves.
 * The plane copies run in Kotlin; the ciphers keep data as it is; the model assets can't be
 * decrypted, so none loads; and the licence verification always refuses.
 */
package com.zenmebex.liveness.sdk.core

import com.zenmebex.internal.LicenseEnvelope
import java.io.FileNotFoundException
import java.nio.ByteBuffer
import org.tensorflow.lite.Interpreter

object NativeLibWrapper {

    fun loadNativeLibrary() {
    }

    fun verifyLicense(envelope: LicenseEnvelope): Boolean = false

    fun setLicenseToken(token: String, key: String?) {
        throw IllegalStateException("no licence token is accepted")
    }

    fun encryptConnection(data: ByteArray): ByteArray = data

    fun decryptConnection(data: ByteArray): ByteArray = data

    fun encryptLogData(data: ByteArray): ByteArray = data

    fun decryptLogData(data: ByteArray): ByteArray = data

    fun decryptAsset(name: String): Interpreter = throw FileNotFoundException(name)

    /** The native environment check: it finds nothing, and the SDK's own path tests run. */
    fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any = false

    /** Copies every (1 shl sampleShift)-th sample of the region of a plane into dst, channels apart. */
    fun extractPlaneCropped(
        buffer: ByteBuffer, rowStride: Int, pixelStride: Int,
        left: Int, top: Int, right: Int, bottom: Int,
        dst: ByteArray, offset: Int, channels: Int, sampleShift: Int,
    ): Boolean {
        val step = 1 shl sampleShift
        var out = offset
        for (y in 0 until ((bottom - top) shr sampleShift)) {
            for (x in 0 until ((right - left) shr sampleShift)) {
                dst[out] = buffer.get((top + y * step) * rowStride + (left + x * step) * pixelStride)
                out += channels
            }
        }
        return true
    }

    /** Downsamples an NV12 frame (a luma plane, then interleaved chroma pairs) by 1 shl sampleShift. */
    fun sampleNV12(dst: ByteArray, src: ByteArray, width: Int, height: Int, sampleShift: Int): Boolean {
        val step = 1 shl sampleShift
        val outWidth = width shr sampleShift
        val outHeight = height shr sampleShift
        var out = 0
        for (y in 0 until outHeight) {
            for (x in 0 until outWidth) dst[out++] = src[y * step * width + x * step]
        }
        val chroma = width * height
        for (y in 0 until outHeight / 2) {
            for (x in 0 until outWidth / 2) {
                val index = chroma + y * step * width + x * step * 2
                dst[out++] = src[index]
                dst[out++] = src[index + 1]
            }
        }
        return true
    }

    /** Copies a width x height plane from src into dst, each with its own row and pixel strides. */
    fun copyPlane(
        src: ByteArray, offset: Int, rowStride: Int, pixelStride: Int,
        dst: ByteBuffer, dstRowStride: Int, dstPixelStride: Int, width: Int, height: Int,
    ): Boolean {
        for (y in 0 until height) {
            for (x in 0 until width) {
                dst.put(y * dstRowStride + x * dstPixelStride, src[offset + y * rowStride + x * pixelStride])
            }
        }
        return true
    }

    /** Puts length byte pairs of src into dst from position on, each pair's two bytes swapped. */
    fun putPairsSwapped(dst: ByteBuffer, position: Int, src: ByteArray, offset: Int, length: Int): Boolean {
        for (i in 0 until length) {
            dst.put(position + i * 2, src[offset + i * 2 + 1])
            dst.put(position + i * 2 + 1, src[offset + i * 2])
        }
        return true
    }
}
