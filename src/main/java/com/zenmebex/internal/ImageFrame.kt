package com.zenmebex.internal

import android.graphics.Bitmap

/** A frame as the face-crop steps pass it on: its bitmap, which a step replaces, and its pixel format. */
class ImageFrame(var bitmap: Bitmap, val format: PixelFormat)

/** The pixel formats a frame's bitmap is in. */
enum class PixelFormat { RGB }
