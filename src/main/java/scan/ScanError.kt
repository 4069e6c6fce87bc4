package scan

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Why a document scan failed, with the exception behind it when there is one.
 */
@Parcelize
class ScanError(val type: ErrorType, val detail: Throwable? = null) : Parcelable {
    enum class ErrorType {
        CROPPING_FAILED,
        INVALID_IMAGE,
        CAMERA_FAILED;

        fun description(): String = when (this) {
            CROPPING_FAILED -> "The document could not be cropped"
            INVALID_IMAGE -> "The image could not be read"
            CAMERA_FAILED -> "The camera could not be used"
        }
    }
}
