/*
 * Holds one process-wide image configuration; each assignment first loads the native OpenCV
 * library and then stores the new value.
 */
package app.imaging2

import android.graphics.Bitmap

object ImageConfigManager {

    /**
     * The initializer bypasses the setter, so the library is loaded only on the first explicit
     * assignment.
     */
    var configuration: Configuration = Configuration()
        set(value) {
            // OpenCV must be loaded before the new configuration is used
            System.loadLibrary("opencv_java4")
            field = value
        }

    data class Configuration(
        var imageQuality: Int = 100,
        var imageSize: Long = -1,
        var imageType: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        val isGalleryEnabled: Boolean = true,
        val isCropperEnabled: Boolean = true,
        val isCaptureModeButtonEnabled: Boolean = true,
        val isAutoCaptureEnabledByDefault: Boolean = true,
        val isLiveDetectionEnabled: Boolean = true,
        val isMagicButtonEnabled: Boolean = true,
    )
}
