/*
 * Encrypts bytes with a Base64-encoded key and a caller-supplied IV. encryptAes builds the key and
 * IV specs, and runCipher creates a Cipher for the transformation CipherConfig returns and
 * finishes it in a single doFinal call.
 */
package com.zenmebex.internal

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCipher {
    @JvmStatic
    fun encryptAes(
        cipherConfig: CipherConfig,
        keyBase64: String,
        algorithm: String,
        iv: ByteArray,
        data: ByteArray
    ): ByteArray {
        // The decoded key bytes must have a length the algorithm accepts, or cipher.init throws.
        val keySpec = SecretKeySpec(
            Base64.decode(keyBase64, Base64.DEFAULT),
            algorithm
        )

        val ivSpec = IvParameterSpec(iv)

        return encryptWithSpec(cipherConfig, keySpec, ivSpec, data)
    }

    @JvmStatic
    private fun encryptWithSpec(
        cipherConfig: CipherConfig,
        keySpec: SecretKeySpec,
        ivSpec: IvParameterSpec,
        data: ByteArray
    ): ByteArray = runCipher(cipherConfig, keySpec, ivSpec, data, Cipher.ENCRYPT_MODE)

    @JvmStatic
    private fun runCipher(
        cipherConfig: CipherConfig,
        keySpec: SecretKeySpec,
        ivSpec: IvParameterSpec,
        data: ByteArray,
        mode: Int
    ): ByteArray {
        // A fresh Cipher is created on each call, so calls share no cipher state.
        val cipher = Cipher.getInstance(cipherConfig.transformation())
        cipher.init(mode, keySpec, ivSpec)
        return cipher.doFinal(data)
    }
}
