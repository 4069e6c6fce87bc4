/*
 * Finds a document's four corners in a bitmap, and flattens a given quadrilateral into a
 * rectangle. detectPoints scales the image so its longer side is 600 px. findCorners then blurs,
 * normalizes, truncates and edge-detects it, and findLargestContours keeps the convex hulls of the
 * ten largest contours. findQuadrilateral returns the first hull whose polygon approximation has
 * four vertices, or rebuilds a fourth corner from a five-vertex one, and the corners are scaled
 * back to the original size.
 */
package app.scan2

import android.graphics.Bitmap
import android.graphics.PointF
import detection.DetectionResult
import app.imaging.bitmapToMat
import app.imaging.scale
import app.imaging.toBitmap
import java.util.Collections
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfInt
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

class DocumentDetector {

    /**
     * Hulls are tried largest first, each simplified with a tolerance of 2% of its perimeter (20
     * px for a 1000 px perimeter); null means no hull gave four or five vertices.
     */
    private fun findQuadrilateral(contours: List<MatOfPoint>): DetectionResult? {
        for (c in contours) {
            val c2f = MatOfPoint2f(*c.toArray())
            val peri = Imgproc.arcLength(c2f, true)
            val approx = MatOfPoint2f()
            Imgproc.approxPolyDP(c2f, approx, 0.02 * peri, true)
            val points = approx.toArray()
            if (approx.rows() == 4) {
                return DetectionResult(approx, orderCorners(points))
            } else if (approx.rows() == 5) {
                var point1: Point? = null
                var point2: Point? = null
                var dist = Int.MAX_VALUE.toDouble()
                var point3: Point? = null
                var point4: Point? = null
                var biggest = 0.0
                for (i in 0 until 4) for (j in i + 1 until 5) {
                    val p1 = points[i]
                    val p2 = points[j]
                    val d = distance(p1, p2)

                    if (d < dist) {
                        dist = d
                        point1 = points[i]
                        point2 = points[j]
                    }

                    if (d > biggest) {
                        biggest = d
                        point3 = points[i]
                        point4 = points[j]
                    }
                }
                // Removing both pairs leaves one vertex, or two when the pairs share a point, and
                // only the first is kept as the third corner.
                val points2 = points.toList() - listOfNotNull(point1, point2, point3, point4)
                val rem_point = points2[0]

                // Rebuild the missing corner from the shortest edge, on the side away from the remaining point
                val resul = if (rem_point.x > point1!!.x && rem_point.x > point2!!.x && rem_point.y > point1.y && rem_point.y > point2.y)
                    // Example: remaining point (100,100), cut-edge ends (10,20) and (20,10); the
                    // point lies right of and below both, so the rebuilt corner is (10,10). If it
                    // is not strictly on one side of both ends in x and in y, the corner becomes
                    // (0,0).
                    Point(min(point1.x, point2.x), min(point1.y, point2.y))
                else if (rem_point.x < point1.x && rem_point.x < point2!!.x && rem_point.y > point1.y && rem_point.y > point2.y)
                    Point(max(point1.x, point2.x), min(point1.y, point2.y))
                else if (rem_point.x < point1.x && rem_point.x < point2!!.x && rem_point.y < point1.y && rem_point.y < point2.y)
                    Point(max(point1.x, point2.x), max(point1.y, point2.y))
                else if (rem_point.x > point1.x && rem_point.x > point2!!.x && rem_point.y < point1.y && rem_point.y < point2.y)
                    Point(min(point1.x, point2.x), max(point1.y, point2.y))
                else Point(0.0, 0.0)


                val points3 = arrayOf(rem_point, point3!!, point4!!, resul)
                val orderedpoints = orderCorners(points3)
                val mat = MatOfPoint2f()
                mat.fromArray(*orderedpoints)
                return DetectionResult(mat, orderedpoints)
            }
        }
        return null
    }

    /**
     * Returns null when no contour exists, otherwise at most ten hulls sorted by area, largest
     * first.
     */
    private fun findLargestContours(cannyEdges: Mat): List<MatOfPoint>? {
        val originalMat = Mat()
        val l = ArrayList<MatOfPoint>()
        Imgproc.findContours(cannyEdges, l, originalMat, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE)

        val approxContour = ArrayList<MatOfPoint>()
        val result_hull_int = MatOfInt()

        l.forEach {
            // The hull index mat is reused for every contour; buildContour copies the points out
            // before the next call overwrites it.
            Imgproc.convexHull(it, result_hull_int)
            val c = buildContour(result_hull_int, it)
            approxContour.add(c)
        }

        l.forEach(Mat::release)
        result_hull_int.release()
        originalMat.release()
        return if (approxContour.isNotEmpty()) {
            approxContour.sortWith { first, second -> Imgproc.contourArea(second).compareTo(Imgproc.contourArea(first)) }
            approxContour.subList(0, approxContour.size.coerceAtMost(10))
        } else null
    }

    /**
     * Works in place, so the caller's src is blurred, normalized and thresholded.
     */
    fun findCorners(src: Mat): DetectionResult? {
        val canny = Mat()

        Imgproc.blur(src, src, Size(5.0, 5.0))
        Core.normalize(src, src, 0.0, 255.0, Core.NORM_MINMAX)

        // Values above 150 are capped at 150, and the next normalize stretches 0..150 back to
        // 0..255, flattening the brightest areas to one level.
        Imgproc.threshold(src, src, 150.0, 255.0, Imgproc.THRESH_TRUNC)
        Core.normalize(src, src, 0.0, 255.0, Core.NORM_MINMAX)

        Imgproc.Canny(src, canny, 200.0, 75.0)

        Imgproc.threshold(canny, canny, 155.0, 255.0, Imgproc.THRESH_TOZERO)
        // Morphology operation 3 with a 10x10 kernel of 255s, centred anchor and one iteration,
        // applied to the edge map in place.
        Imgproc.morphologyEx(canny, canny, 3, Mat(Size(10.0, 10.0), CvType.CV_8UC1, Scalar(255.0)), Point(-1.0, -1.0), 1)

        val contours = findLargestContours(canny)

        return if (contours != null) {
            findQuadrilateral(contours)
        } else null
    }

    /**
     * Convex hull output holds indexes into the contour, so each one is mapped back to its point.
     */
    private fun buildContour(result_hull_int: MatOfInt, c: MatOfPoint): MatOfPoint {
        val hullIndexes: List<Int> = result_hull_int.toList()
        val hullv = mutableListOf<Point>()
        val c2 = c.toList()
        hullIndexes.forEach {
            val p = c2[it.toInt()]
            hullv.add(p)
        }
        val approxContour = MatOfPoint()
        approxContour.fromList(hullv)
        return approxContour
    }

    // Order: smallest x + y, smallest y - x, largest x + y, largest y - x
    private fun orderCorners(p: Array<Point>): Array<Point> {
        val l = p.toList()

        fun Point.sum() = x + y
        fun Point.dif() = y - x
        val ss = Collections.min<Point>(l, compareBy { it.sum() })
        val ss2 = Collections.max<Point>(l, compareBy { it.sum() })
        val dd = Collections.min<Point>(l, compareBy { it.dif() })
        val dd2 = Collections.max<Point>(l, compareBy { it.dif() })
        return arrayOf(ss, dd, ss2, dd2)
    }

    private fun distance(pt1: Point, pt2: Point): Double = sqrt((pt1.x - pt2.x).pow(2.0) + (pt1.y - pt2.y).pow(2.0))


    /**
     * Returns corners in original bitmap pixels, or an empty list when no quadrilateral is found.
     */
    fun detectPoints(tempBitmap: Bitmap): List<PointF> {
        val points = detectCornersScaled(tempBitmap) ?: MatOfPoint2f()
        val l = points.toArray().toList()
        val l2 = mutableListOf<PointF>()
        l.indices.forEach { l2.add(PointF(l[it].x.toFloat(), l[it].y.toFloat())) }
        return l2
    }

    /**
     * Corners are passed as top-left, top-right, bottom-right, bottom-left, though
     * PerspectiveCorrector sorts them again by position.
     */
    fun correctPerspective(
            bitmap: Bitmap,
            leftTopX: Float,
            leftTopY: Float,
            rightTopX: Float,
            rightTopY: Float,
            rightBotX: Float,
            rightBotY: Float,
            leftBotX: Float,
            leftBotY: Float
    ): Bitmap {
        val points = MatOfPoint2f()
        points.fromArray(
                Point(leftTopX.toDouble(), leftTopY.toDouble()),
                Point(rightTopX.toDouble(), rightTopY.toDouble()),
                Point(rightBotX.toDouble(), rightBotY.toDouble()),
                Point(leftBotX.toDouble(), leftBotY.toDouble()))
        val corrected = PerspectiveCorrector.correctPerspective(bitmapToMat(bitmap), points)
        return corrected.toBitmap()
    }

    // Detects on a copy scaled to at most 600 px, then scales the corners back
    private fun detectCornersScaled(tempBitmap: Bitmap): MatOfPoint2f? {
        val originalMat = bitmapToMat(tempBitmap)
        val f = 600.0
        // Example: 3000x2000 gives a factor of 0.2 and a 600x400 copy; a 300 px image is enlarged
        // by 2.
        val resizeValue = f / max(originalMat.width(), originalMat.height())

        val size = Size(originalMat.width() * resizeValue, originalMat.height() * resizeValue)
        val scaleMat = Mat(size, originalMat.type())

        Imgproc.resize(originalMat, scaleMat, size)
        val corners = findCorners(scaleMat)
        return if (corners != null)
            // scale is given the inverse factor, 5 for a factor of 0.2.
            corners.contour?.scale(1f / resizeValue)
        else
            null
    }

    companion object
}
