package app.dashboard

import org.web3j.crypto.Credentials
import org.web3j.crypto.Keys
import timber.log.Timber
import java.security.Security
import org.bouncycastle.jce.provider.BouncyCastleProvider

/**
 * Generates wallet key pairs using the Bouncy Castle provider and derives addresses
 * from private keys.
 */
object WalletManager {

    /**
     * Simple container for wallet key data.
     *
     * @property privateKey Hex-encoded private key.
     * @property publicKey Hex-encoded public key, prefixed with `0x`.
     * @property address Address of the key pair, prefixed with `0x`.
     */
    data class Wallet(
        val privateKey: String,
        val publicKey: String,
        val address: String
    )

    /**
     * Installs the Bouncy Castle provider, replacing any provider registered as "BC".
     */
    private fun installProvider() {
        /**
         * addProvider ignores a name that is already installed, so any existing "BC" provider must
         * be removed first for this instance to take its place.
         */
        if (Security.getProvider("BC") != null) {
            Security.removeProvider("BC")
        }
        Security.addProvider(BouncyCastleProvider())
    }

    /**
     * Generates a new wallet.
     *
     * @return [Wallet] containing the private key, public key, and address,
     * or `null` if generation fails.
     */
    fun generateWallet(): Wallet? {
        return try {
            // Runs on every call, so each generation starts with a freshly installed provider.
            installProvider()

            val keyPair = Keys.createEcKeyPair()

            val privateKey = keyPair.privateKey.toString(16).padStart(64, '0')
            // Only the public key and the address get the 0x prefix; the private key stays bare
            // hex.
            val publicKey = "0x${keyPair.publicKey.toString(16)}"
            val address = "0x${Keys.getAddress(keyPair)}"

            Wallet(
                privateKey = privateKey,
                publicKey = publicKey,
                address = address
            )
        } catch (e: Exception) {
            // Any failure, including provider setup, is logged and reported as null.
            Timber.e(e)
            null
        }
    }

    /**
     * Derives the address from a given private key.
     *
     * @param privateKey The hex-encoded private key.
     * @return The derived address, or `null` if derivation fails.
     */
    fun deriveAddress(privateKey: String): String? {
        return try {
            val credentials = Credentials.create(privateKey)
            credentials.address
        } catch (e: Exception) {
            // A malformed or invalid key yields null rather than an exception.
            Timber.e(e)
            null
        }
    }
}
