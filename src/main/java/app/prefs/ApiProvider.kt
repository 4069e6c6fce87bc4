package app.prefs

/**
 * The app-wide secure store (HawkAppSecurePreferences); callers reach it only through Preferences.
 */
interface ApiProvider
