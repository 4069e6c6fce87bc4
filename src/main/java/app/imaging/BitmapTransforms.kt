package app.imaging

import android.graphics.Bitmap
import android.graphics.Matrix

/**
 * The bitmap scaled to fit inside width x height with its proportions kept; for example 2000 x
 * 1000 into 500 x 500 gives 500 x 250.
 */
fun Bitmap.resize(width: Int, height: Int): Bitmap {
    val scale = minOf(width.toFloat() / this.width, height.toFloat() / this.height)
    val targetWidth = (this.width * scale).toInt().coerceAtLeast(1)
    val targetHeight = (this.height * scale).toInt().coerceAtLeast(1)
    return Bitmap.createScaledBitmap(this, targetWidth, targetHeight, true)
}

/**
 * The bitmap turned clockwise by the given degrees.
 */
fun Bitmap.rotate(degrees: Int): Bitmap {
    val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}
