/*
 * Encrypts text under a PIN with AES-GCM, using a key derived by PBKDF2 from the PIN and a fresh
 * random salt. encrypt packs the IV, salt and ciphertext into one Base64 string. decrypt splits
 * that string at fixed offsets and derives the same key again, so both sides must agree on a
 * 12-byte IV, a 16-byte salt and a 128-bit tag.
 */
package app.core

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object AesGcmCipher {

    private fun generateSalt(): ByteArray {
        val random = SecureRandom()
        val salt = ByteArray(16)
        random.nextBytes(salt)
        return salt
    }

    @Suppress("UnnecessaryVariable")
    fun encrypt(pinCode: String, plainText: String): String {
        val salt = generateSalt()
        val key = deriveKey(pinCode, salt)
        val iv = ByteArray(12)
        SecureRandom().nextBytes(iv)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val spec = GCMParameterSpec(128, iv)
        cipher.init(Cipher.ENCRYPT_MODE, key, spec)
        val cipherText = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
        // The layout is IV (bytes 0–11), then salt (12–27), then the ciphertext with its 16-byte
        // tag appended. For example, "abc" gives 12+16+19 = 47 bytes, which is 64 Base64
        // characters.
        val packaged = iv + salt + cipherText
        return Base64.encodeToString(packaged, Base64.NO_WRAP)
    }

    fun decrypt(pinCode: String, encryptedData: String): String {
        val data = Base64.decode(encryptedData, Base64.NO_WRAP)
        val iv = data.copyOfRange(0, 12)
        val salt = data.copyOfRange(12, 28)
        // Decoded input shorter than 28 bytes makes copyOfRange throw. A wrong PIN or altered data
        // fails the tag check in doFinal.
        val cipherText = data.copyOfRange(28, data.size)
        val key = deriveKey(pinCode, salt)
        val spec = GCMParameterSpec(128, iv)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, spec)
        val plainText = cipher.doFinal(cipherText)
        return String(plainText, Charsets.UTF_8)
    }


    /**
     * The same PIN and salt always give the same 256-bit key, which is what lets decrypt rebuild
     * it.
     */
    @Suppress("UnnecessaryVariable")
    private fun deriveKey(pin: String, salt: ByteArray): SecretKeySpec {
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val spec = PBEKeySpec(pin.toCharArray(), salt, 10000, 256)
        val secret = factory.generateSecret(spec)
        return SecretKeySpec(secret.encoded, "AES")
    }

}
