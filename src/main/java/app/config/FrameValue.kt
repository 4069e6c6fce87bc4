package app.config

import android.graphics.Bitmap

/** An image the SDK screen shows: a drawable resource or a bitmap. */
sealed class FrameValue {
    class FrameIndex(val resId: Int) : FrameValue()

    class FrameBitmap(val bitmap: Bitmap) : FrameValue()
}
