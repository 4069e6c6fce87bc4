/*
 * Converts a bitmap into a nested float array shaped [1][height][width][3] that holds each pixel's
 * red, green and blue channel values, 0 to 255, as floats with no scaling.
 */
package com.zenmebex.internal

import android.graphics.Bitmap
import android.graphics.Color

fun Bitmap.toRgbTensor(): Array<Array<Array<FloatArray>>> {
    val tensor = Array(1) { Array(height) { Array(width) { FloatArray(3) } } }
    for (y in 0 until height) {
        for (x in 0 until width) {
            val px = getPixel(x, y)
            tensor[0][y][x][0] = Color.red(px).toFloat()
            tensor[0][y][x][1] = Color.green(px).toFloat()
            tensor[0][y][x][2] = Color.blue(px).toFloat()
        }
    }
    return tensor
}
