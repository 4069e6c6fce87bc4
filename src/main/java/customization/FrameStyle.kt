package customization

import android.graphics.Color
import app.config.ColorSpec

/** Shape of the face frame; the height is the half-width times [aspectRatio]. */
sealed class FrameShape(val aspectRatio: Float, val cornerRadius: Float = 0f) {
    object Oval : FrameShape(1.25f)
    object Circle : FrameShape(1f)
    class Square(cornerRadius: Float = 0f) : FrameShape(1f, cornerRadius)
    class Rectangle(cornerRadius: Float = 0f) : FrameShape(1.25f, cornerRadius)
}

/** Look of the face frame: stroke (dp), colours (plain and once the face fits), opacity in percent, vertical position in percent. */
class FrameStyle(
    val shape: FrameShape = FrameShape.Oval,
    val strokeWidth: Int = 4,
    val strokePadding: Float = 0f,
    val color: ColorSpec = ColorSpec.RawColor(Color.WHITE),
    val fittedColor: ColorSpec = ColorSpec.RawColor(Color.GREEN),
    val opacity: Int = 100,
    val verticalPosition: Int = 50,
)

/** Colour and opacity (percent) of the gradient drawn inside the frame. */
class GradientStyle(val color: ColorSpec = ColorSpec.RawColor(Color.WHITE), val opacity: Int = 60)

/** Colour and opacity (percent) of the background around the frame. */
class BackgroundStyle(val color: ColorSpec = ColorSpec.RawColor(Color.BLACK), val opacity: Int = 60)
