package app.crypto

import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

/**
 * Keeps the wallet's private key encrypted under an AES-GCM key of the Android key store, one key
 * per alias. The encrypted form is the 12-byte IV followed by the cipher text.
 */
object CryptoHelper {

    private const val KEY_STORE = "AndroidKeyStore"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"

    fun createKey(alias: String) {
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE)
        generator.init(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        )
        generator.generateKey()
    }

    /** Null when the key store has no key for [alias] or encryption fails. */
    fun encrypt(alias: String, plainText: String): ByteArray? = runCatching {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key(alias) ?: return null)
        cipher.iv + cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
    }.getOrNull()

    /** Null when the key store has no key for [alias] or the data does not decrypt with it. */
    fun decrypt(alias: String, data: ByteArray): String? = runCatching {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key(alias) ?: return null, GCMParameterSpec(128, data, 0, 12))
        String(cipher.doFinal(data, 12, data.size - 12), Charsets.UTF_8)
    }.getOrNull()

    private fun key(alias: String): SecretKey? =
        KeyStore.getInstance(KEY_STORE).apply { load(null) }.getKey(alias, null) as? SecretKey
}
