package E4

/** Tells an Idram payment QR code from the app's own codes: its text names Idram. */
object IdramQrChecker {
    fun isIdramQr(qr: String): Boolean = qr.contains("idram", ignoreCase = true)
}
