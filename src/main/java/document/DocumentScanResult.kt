package document

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import scan.ScanError

/**
 * What the document scanner hands back under "KEY_DOCUMENT_SCAN": one page, all the pages of the
 * document (front and back of an ID card), or the error that stopped it.
 */
sealed class DocumentScanResult : Parcelable {
    @Parcelize
    class Single(val document: ScannedImage) : DocumentScanResult()

    @Parcelize
    class Multiple(val pages: List<ScannedImage>) : DocumentScanResult()

    @Parcelize
    class Failure(val info: ScanError) : DocumentScanResult()
}
