package document

import android.os.Parcelable
import java.io.File
import kotlinx.parcelize.Parcelize

/**
 * One scanned page, as its compressed image file.
 */
@Parcelize
class ScannedImage(val image: File) : Parcelable
