package scan

/**
 * What a scan surface tells its screen: errors, the torch state, that it is waiting for a
 * document, and whether the camera has a flash to offer.
 */
interface ScanSurfaceListener {
    fun onScanError(error: ScanError)

    fun onTorchOn()

    fun onTorchOff()

    fun onScanIdle()

    fun showFlashButton()

    fun hideFlashButton()
}
