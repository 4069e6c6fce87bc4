package app.scanner.view

import android.app.Application
import android.graphics.PointF
import android.view.MotionEvent
import com.ixmetix.fast_and_shift.documentscanner.ui.components.polygon.PolygonView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A crop corner follows the finger only while the whole corner stays inside the crop frame, and
 * on release it reports whether the frame is still a usable crop.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CropCornerTest {

    @Test
    fun cornerMovesOnlyInsideTheFrameAndReportsTheShapeOnRelease() {
        val context = RuntimeEnvironment.getApplication()
        val frame = PolygonView(context)
        frame.layout(0, 0, 400, 300)
        val reports = mutableListOf<Boolean>()
        val corner = DraggablePointView(context, frame, call = { reports += it })
        corner.layout(0, 0, 20, 20)
        corner.x = 100f
        corner.y = 100f

        fun touch(action: Int, x: Float, y: Float) =
            corner.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

        touch(MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(MotionEvent.ACTION_MOVE, 60f, 40f)
        assertEquals(PointF(150f, 130f), PointF(corner.x, corner.y))
        // 150 + 300 + 20 would reach past the right edge at 400: the corner keeps its place
        touch(MotionEvent.ACTION_MOVE, 310f, 40f)
        assertEquals(PointF(150f, 130f), PointF(corner.x, corner.y))
        touch(MotionEvent.ACTION_MOVE, 5f, -200f)
        assertEquals(PointF(150f, 130f), PointF(corner.x, corner.y))

        // all four frame corners still sit on one spot: not a crop
        touch(MotionEvent.ACTION_UP, 5f, 5f)
        frame.points = mapOf(0 to PointF(10f, 10f), 1 to PointF(300f, 10f), 2 to PointF(300f, 200f), 3 to PointF(10f, 200f))
        corner.performClick()
        assertEquals(listOf(false, true), reports)
    }
}
