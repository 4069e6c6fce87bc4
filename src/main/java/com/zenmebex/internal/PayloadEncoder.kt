package com.zenmebex.internal

import java.security.SecureRandom

/** Encrypts the metadata of an upload with `PayloadCipher`, each payload under its own IV and number. */
class PayloadEncoder {
    companion object {
        private var sequence = 0L
        private val random = SecureRandom()

        fun encode(data: String): String {
            val iv = ByteArray(16).also { random.nextBytes(it) }
            return PayloadCipher.encrypt(data, ++sequence, iv)
        }
    }
}
