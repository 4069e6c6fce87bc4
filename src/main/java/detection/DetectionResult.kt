package detection

import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point

/**
 * A document found in an image: its outline as a contour and its four corners, ordered top-left,
 * top-right, bottom-right, bottom-left.
 */
class DetectionResult(val contour: MatOfPoint2f?, val corners: Array<Point>)
