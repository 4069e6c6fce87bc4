package customization

import android.graphics.Color
import app.config.ColorSpec

/**
 * The looks of the liveness capture screen's parts, as `LivenessScreen` reads them from
 * [UiCustomization]: the top bar, the hint bubble, the hint animation and the version label.
 * Null text sizes, fonts and alphas leave the layout's own values.
 */
class StatusScheme(
    private val title: String? = null,
    private val titleColor: ColorSpec = ColorSpec.RawColor(Color.WHITE),
    private val titleAlpha: Int? = null,
    private val titleFont: Int? = null,
    private val titleSize: Int? = null,
    private val titleCentered: Boolean = true,
    private val icon: Int? = null,
    private val iconColor: ColorSpec = ColorSpec.RawColor(Color.WHITE),
    private val background: ColorSpec = ColorSpec.RawColor(Color.TRANSPARENT),
    private val backgroundOpacity: Int? = null,
) {
    fun text(): String? = title
    fun textColor(): ColorSpec = titleColor
    fun textAlpha(): Int? = titleAlpha
    fun font(): Int? = titleFont
    fun textSize(): Int? = titleSize
    fun isTextCentered(): Boolean = titleCentered
    fun closeIcon(): Int? = icon
    fun closeIconColor(): ColorSpec = iconColor
    fun backgroundColor(): ColorSpec = background
    fun backgroundAlpha(): Int? = backgroundOpacity
}

/** The hint bubble; its top sits at [verticalPosition] percent of the screen height. */
class HintScheme(
    private val appearance: Int = android.R.style.TextAppearance_Medium,
    private val color: ColorSpec = ColorSpec.RawColor(Color.BLACK),
    private val alpha: Int? = null,
    private val hintFont: Int? = null,
    private val size: Int? = null,
    private val radius: Int = 8,
    private val background: ColorSpec = ColorSpec.RawColor(Color.WHITE),
    private val backgroundOpacity: Int? = null,
    private val position: Int? = null,
) {
    fun textAppearance(): Int = appearance
    fun textColor(): ColorSpec = color
    fun textAlpha(): Int? = alpha
    fun font(): Int? = hintFont
    fun textSize(): Int? = size
    fun cornerRadius(): Int = radius
    fun backgroundColor(): ColorSpec = background
    fun backgroundAlpha(): Int? = backgroundOpacity
    fun verticalPosition(): Int? = position
}

/** The animation shown at the face frame with a hint; its size is in dp. */
class HintAnimationScheme(private val hidden: Boolean = false, private val size: Int = 80) {
    fun isAnimationDisabled(): Boolean = hidden
    fun animationSize(): Int = size
}

/** The SDK version label at the bottom of the screen. */
class VersionScheme(
    private val appearance: Int = android.R.style.TextAppearance_Small,
    private val color: ColorSpec = ColorSpec.RawColor(Color.WHITE),
    private val alpha: Int? = null,
    private val versionFont: Int? = null,
    private val size: Int? = null,
) {
    fun textAppearance(): Int = appearance
    fun textColor(): ColorSpec = color
    fun textAlpha(): Int? = alpha
    fun font(): Int? = versionFont
    fun textSize(): Int? = size
}
