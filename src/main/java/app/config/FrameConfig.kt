package app.config

import customization.GradientOrientation

/**
 * What the capture screen shows at the face frame with a hint: an animation placed at one edge of
 * the frame, with the frame's gradient drawn from that side.
 */
sealed class FrameConfig {
    class IndexedFrameConfig(
        private val orientation: GradientOrientation?,
        private val position: AnchorPosition,
        private val animation: Int,
    ) : FrameConfig() {
        fun gradientOrientation(): GradientOrientation? = orientation

        fun anchor(): AnchorPosition = position

        fun animationRes(): Int = animation
    }
}
