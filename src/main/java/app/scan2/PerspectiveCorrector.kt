/*
 * Warps the image region inside four corners onto an upright rectangle. The corners are sorted
 * into top-left, top-right, bottom-right, bottom-left, the output size comes from averaged
 * opposite edge lengths, and target corners at the output's bounds feed getPerspectiveTransform
 * and warpPerspective.
 */
package app.scan2

import org.opencv.core.Mat
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

object PerspectiveCorrector {
    fun correctPerspective(src: Mat, corners: MatOfPoint2f): Mat {
        val sortedCorners = sortCorners(corners)
        val size = computeCenter(sortedCorners)
        val dst = Mat.zeros(size, src.type())
        // Both corner sets use the same order, since getPerspectiveTransform pairs them by index.
        val transformation = Imgproc.getPerspectiveTransform(sortedCorners, createRectCorners(dst))
        Imgproc.warpPerspective(src, dst, transformation, size)
        return dst
    }

    private fun createRectCorners(mat: Mat): MatOfPoint2f {
        val points = arrayOf(Point(0.0, 0.0),
            Point(mat.cols()
                .toDouble(), 0.0),
            Point(mat.cols()
                .toDouble(),
                    mat.rows()
                        .toDouble()),
            Point(0.0,
                    mat.rows()
                        .toDouble())
        )
        val result = MatOfPoint2f()
        result.fromArray(*points)
        return result
    }

    /**
     * In sorted order, pairs 0-1 and 2-3 are the top and bottom edges and set the width, while 1-2
     * and 3-0 set the height; a top of 400 and bottom of 380 give width 390.
     */
    private fun computeCenter(src: MatOfPoint2f): Size {
        val corners = src.toArray()
        val leftEdge = Geometry.distance(corners[0], corners[1])
        val rightEdge = Geometry.distance(corners[2], corners[3])
        val upperEdge = Geometry.distance(corners[1], corners[2])
        val lowerEdge = Geometry.distance(corners[3], corners[0])
        val maxWidth = (leftEdge + rightEdge) / 2
        val maxHeight = (upperEdge + lowerEdge) / 2
        return Size(Point(maxWidth, maxHeight))
    }

    /**
     * The corners are split by y: the two with the smallest y form the top half and the other
     * two the bottom half, so each half holds exactly two points even for a strongly rotated quad.
     */
    private fun sortCorners(corners: MatOfPoint2f): MatOfPoint2f {
        val corners = corners.toList()

        val top = mutableListOf<Point>()
        val bottom = mutableListOf<Point>()
        corners.sortedBy { it.y }.forEachIndexed { i, p ->
            if (i < 2) top.add(p)
            else bottom.add(p)
        }
        // In each half the smaller x is left; on equal x the first in y order is left. Fewer than
        // four corners make the indexing fail.
        val topLeft = if (top[0].x > top[1].x) top[1] else top[0]
        val topRight = if (top[0].x > top[1].x) top[0] else top[1]
        val bottomLeft = if (bottom[0].x > bottom[1].x) bottom[1] else bottom[0]
        val bottomRight = if (bottom[0].x > bottom[1].x) bottom[0] else bottom[1]

        val outcome = MatOfPoint2f()
        outcome.fromArray(topLeft, topRight, bottomRight, bottomLeft)
        return outcome
    }

    /**
     * Mean of the points; an empty mat divides by zero, giving NaN coordinates.
     */
    private fun centroid(src: MatOfPoint2f): Point {
        val points = src.toList()
        val s = points.size
        val retCentroid = Point(points.sumByDouble { it.x } / s, points.sumByDouble { it.y } / s)
        return retCentroid
    }
}
