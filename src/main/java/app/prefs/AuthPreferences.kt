package app.prefs

/**
 * The saved session: the user data (user name and password) encrypted with the user's PIN, which
 * the PIN-creation screen stores in the user's secure store and the PIN screen decrypts. A blank
 * value means no session is saved, and the app starts at login.
 */
class AuthPreferences(private val store: KeyStore) {
    fun getSavedToken(): String = store.displayMode
}
