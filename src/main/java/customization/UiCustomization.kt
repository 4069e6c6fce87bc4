package customization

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

    fun getProfile(): Profile = profile

    class Profile {
        private var profileName: String? = null

        fun setName(name: String) {
            profileName = name
        }
    }
}
