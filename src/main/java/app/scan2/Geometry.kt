package app.scan2

import kotlin.math.sqrt
import org.opencv.core.Point

/**
 * Plane geometry for the document corners.
 */
object Geometry {
    /**
     * The straight-line distance between two points.
     */
    fun distance(first: Point, second: Point): Double {
        val dx = first.x - second.x
        val dy = first.y - second.y
        return sqrt(dx * dx + dy * dy)
    }
}
