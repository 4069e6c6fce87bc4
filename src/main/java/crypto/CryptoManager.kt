package crypto

/**
 * The biometric key store as the PIN screens see it: the kinds of failure a biometric unlock
 * reports.
 */
object CryptoManager {
    enum class ErrorType {
        /** The key was invalidated (biometrics changed since it was made) and must be made anew. */
        KeyInvalidated
    }
}
