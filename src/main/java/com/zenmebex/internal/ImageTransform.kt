package com.zenmebex.internal

/** One step of the face-crop preparation: takes a frame and hands on the frame it made (see [BitmapScaler]). */
interface ImageTransform<T> {
    fun apply(frame: T): T
}
