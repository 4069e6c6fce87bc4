package app.prefs

/**
 * Groups the four stores; appSecurePreferences is private, so callers can reach only the other
 * three. getAuthPreferences gives the saved session kept in the user's secure store.
 */
class Preferences(
    val userPreferences: SettingsStore,
    val userSecurePreferences: KeyStore,
    val appPreferences: TimestampStore,
    private val appSecurePreferences: ApiProvider
) {
    fun getAuthPreferences() = AuthPreferences(userSecurePreferences)
}
