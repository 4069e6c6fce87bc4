/*
 * An image view that the user drags inside a PolygonView as one of its corner points. Each touch
 * event moves the view by the finger's travel, provided the view stays strictly inside the polygon
 * view, and then redraws the polygon. Releasing the finger calls performClick. That call checks
 * the polygon's points with isValidShape, reports the result through call, and sets the polygon's
 * paint to white or to the invalid colour.
 */
package app.scanner.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.documentscanner.ui.components.polygon.PolygonView

/**
 * When polygonView is null, every touch is consumed but nothing moves or redraws, and a click
 * always reports false without touching any paint.
 */
class DraggablePointView @JvmOverloads constructor(
    context: Context,
    private val polygonView: PolygonView? = null,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    val call : (Boolean) -> Unit
) : AppCompatImageView(context, attrs, defStyle) {
    /**
     * The finger position at ACTION_DOWN, in this view's own coordinates, so later moves measure
     * travel from the grab point.
     */
    private var touchOffset = PointF()
    /**
     * The view's position in its parent, re-read after each accepted move because event
     * coordinates are relative to the moved view.
     */
    private var origin = PointF()
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)

        if (polygonView == null) return true
        when (event.action){
            MotionEvent.ACTION_DOWN -> {
                touchOffset.x = event.x
                touchOffset.y = event.y
                // Example: with the view at x=100 and the finger down at event.x=10, a move to
                // event.x=15 gives x=105. The next move reads event.x=15 relative to x=105 and
                // gives x=110.
                origin = PointF(x,y)
            }
            MotionEvent.ACTION_MOVE -> {
                // The whole move is rejected if any edge would reach or cross the polygon view's
                // bounds, so x and y stay above 0.
                val currentMove = PointF(event.x - touchOffset.x, event.y - touchOffset.y)
                // Only move while the point stays inside the polygon view
                if ((origin.x + currentMove.x + width) < (polygonView.width)
                    && (origin.y + currentMove.y + height) < (polygonView.height)
                    && ((origin.x + currentMove.x) > 0.0f)
                    && ((origin.y + currentMove.y) > 0.0f)
                ) {
                    x = origin.x + currentMove.x
                    y = origin.y + currentMove.y
                    origin = PointF(x,y)
                }
            }
            // Lifting the finger runs the validity check and colour update in performClick.
            MotionEvent.ACTION_UP -> performClick()
        }
        // Redrawing after every event, including ACTION_UP, also shows the paint colour just set
        // by performClick.
        polygonView.invalidate()
        // Returning true keeps the MOVE and UP events of this gesture coming to this view.
        return true
    }
    override fun performClick(): Boolean {
        super.performClick()
        val color = if (polygonView?.isValidShape(polygonView.points) == true) {
            call(true)
            ContextCompat.getColor(context, android.R.color.white)
        } else {
            call(false)
            ContextCompat.getColor(context, ColorIds.invalidPolygon)
        }
        polygonView?.paint?.color = color

        return true
    }
}
