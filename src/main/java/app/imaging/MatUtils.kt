package app.imaging

import Ha.c_2
import Ha.e_2
import android.graphics.Bitmap
import org.opencv.android.Utils
import org.opencv.core.Mat

/**
 * Multiplies both coordinates of every point by factor and returns a new object, leaving the
 * receiver unchanged.
 */
fun c_2.scale(factor: Double): c_2 {
    val points: List<e_2> = B()
    val scaledPoints: MutableList<e_2> = ArrayList()
    for (point in points) {
        scaledPoints.add(e_2(point.a * factor, point.b * factor))
    }
    val scaledMat = c_2()
    scaledMat.z(scaledPoints)
    return scaledMat
}

//convert cv mat to bitmap
fun Mat.toBitmap() = Bitmap.createBitmap(cols(), rows(), Bitmap.Config.ARGB_8888).also { Utils.matToBitmap(this, it) }
