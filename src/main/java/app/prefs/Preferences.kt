package app.prefs

/**
 * Groups the four stores; appSecurePreferences is private, so callers can reach only the other
 * three.
 */
class Preferences(
    val userPreferences: SettingsStore,
    val userSecurePreferences: KeyStore,
    val appPreferences: TimestampStore,
    private val appSecurePreferences: ApiProvider
)
