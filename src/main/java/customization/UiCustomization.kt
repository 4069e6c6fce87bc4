package customization

/**
 * The liveness SDK's UI customization, set on LivenessSdk.settings before a capture; its profile
 * carries the name the host app gives it.
 */
class UiCustomization {
    private val profile = Profile()

    fun getProfile(): Profile = profile

    class Profile {
        private var profileName: String? = null

        fun setName(name: String) {
            profileName = name
        }
    }
}
