package customization

import app.config.CacheConfig
import app.config.CaptureConfig2

/**
 * The liveness SDK's UI customization, set on LivenessSdk.settings before a capture; its profile
 * carries the name the host app gives it.
 */
class UiCustomization {
    private val profile = Profile()
    val frame: FrameStyle = FrameStyle()
    val gradient: GradientStyle = GradientStyle()
    val background: BackgroundStyle = BackgroundStyle()
    val statusScheme = StatusScheme()
    val capture = HintScheme()
    val sensor = HintAnimationScheme()
    val storage = VersionScheme()
    val callback: CaptureConfig2? = null
    val network = HintAnimations()

    /**
     * The footer banner; null leaves it as the layout has it. Its text, font (value), text size
     * (max), text colour and alpha (amount), text appearance (skipStep), background colour
     * (rankValue) and alpha (step), corner radius (pruningDelay) and animation colour (accentColor).
     */
    internal val banner: CacheConfig? = null

    fun getProfile(): Profile = profile

    class Profile {
        private var profileName: String? = null

        fun setName(name: String) {
            profileName = name
        }
    }
}
