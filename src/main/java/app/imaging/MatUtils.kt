/*
 * Extension helpers for moving between OpenCV Mats, Android Bitmaps and point sets.
 */
package app.imaging

import android.graphics.Bitmap
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point

/**
 * Returns a new point set with every coordinate multiplied by factor and leaves the receiver
 * unchanged; for example, (10, 4) scaled by 0.5 becomes (5, 2).
 */
fun MatOfPoint2f.scale(factor: Double): MatOfPoint2f {
    val points: List<Point> = toList()
    val scaledPoints: MutableList<Point> = ArrayList()
    for (point in points) {
        scaledPoints.add(Point(point.x * factor, point.y * factor))
    }
    val scaledMat = MatOfPoint2f()
    scaledMat.fromList(scaledPoints)
    return scaledMat
}

//convert cv mat to bitmap
fun Mat.toBitmap() = Bitmap.createBitmap(cols(), rows(), Bitmap.Config.ARGB_8888).also { Utils.matToBitmap(this, it) }

/**
 * The bitmap's pixels as an RGBA Mat.
 */
fun bitmapToMat(bitmap: Bitmap): Mat = Mat().also { Utils.bitmapToMat(bitmap, it) }
