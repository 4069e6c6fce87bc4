/*
 * Passes camera frames to a FrameEncoder until it is stopped. analyze hands each frame's media
 * image to the encoder and closes the proxy whether or not it was encoded. The static dispatch
 * sets the stopped flag on the analyzer given as its first argument, so every later frame is only
 * closed.
 */
package com.zenmebex.internal

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

internal class FrameAnalyzer(private val converter: FrameEncoder) : ImageAnalysis.Analyzer {
    /**
     * Volatile, so a stop written by dispatch on another thread is seen by the analysis thread.
     */
    @Volatile
    private var stopped = false

    @ExperimentalGetImage
    override fun analyze(imageProxy: ImageProxy) {
        if (!stopped) {
            imageProxy.image?.let { converter.encodeImage(it) }
        }
        // Closing every proxy releases the frame, which CameraX needs before it delivers the next
        // one.
        imageProxy.close()
    }

    companion object {
        /** A finished recording stops the analyzer (args[0]): later frames are only closed. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, check: Int, seed: Int): Any? {
            (args[0] as FrameAnalyzer).stopped = true
            return null
        }
    }
}
