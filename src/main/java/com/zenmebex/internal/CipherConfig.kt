package com.zenmebex.internal

/** The cipher that `AesCipher` runs, as a `Cipher.getInstance` transformation. */
enum class CipherConfig(private val transformation: String) {
    AES_CBC_PKCS5("AES/CBC/PKCS5Padding");

    fun transformation(): String = transformation
}

/** The cipher the payload of an upload is encrypted with. */
object KValueHolder {
    val K_VALUE = CipherConfig.AES_CBC_PKCS5
}
