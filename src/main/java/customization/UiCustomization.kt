package customization

/**
 * The liveness SDK's UI customization, set on LivenessSdk.settings before a capture; its profile
 * carries the name the host app gives it.
 */
class UiCustomization {
    private val profile = Profile()
    val frame: FrameStyle = FrameStyle()
    val gradient: GradientStyle = GradientStyle()
    val background: BackgroundStyle = BackgroundStyle()

    fun getProfile(): Profile = profile

    class Profile {
        private var profileName: String? = null

        fun setName(name: String) {
            profileName = name
        }
    }
}
