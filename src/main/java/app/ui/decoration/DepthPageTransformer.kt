/*
 * Turns ViewPager2 pages like the faces of a cube, and hides any page more than one page width
 * from the center by setting its alpha to zero.
 */
package app.ui.decoration

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.lifecycle.flows.dpToPxFloat

class DepthPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        with(view) {
            cameraDistance = dpToPxFloat(9000F)
            when {
                position < -1 -> { // [-Infinity,-1)
                    alpha = 0f
                }
                position <= 1 -> { // [-1,1]
                    alpha = 1f
                    pivotX = if (position < 0) width.toFloat() else 0f
                    pivotY = height * 0.5f
                    // At position -0.5 the page turns -45° about its right edge, which is the edge
                    // it shares with the page to its right.
                    rotationY = 90f * position
                }
                else -> { // (1,+Infinity]
                    alpha = 0f
                }
            }
        }
    }
}
