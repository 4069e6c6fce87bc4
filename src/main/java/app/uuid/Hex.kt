package app.uuid

internal object Hex {
    private val DIGITS = "0123456789abcdef".encodeToByteArray()

    /**
     * Writes the low [byteCount] bytes of [value], most significant first, as two lowercase hex
     * digits each into [dst] from [dstOffset].
     */
    fun writeHex(value: Long, dst: ByteArray, dstOffset: Int, byteCount: Int) {
        for (i in 0 until byteCount) {
            val byte = (value shr (8 * (byteCount - 1 - i))).toInt() and 0xFF
            dst[dstOffset + 2 * i] = DIGITS[byte shr 4]
            dst[dstOffset + 2 * i + 1] = DIGITS[byte and 0xF]
        }
    }
}
