package i4

import android.app.Activity
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * The scanner screen's camera capture: the library's CaptureManager, except that a decoded code is
 * handed to [onResult] as text instead of ending the activity with it.
 */
class ScanCaptureManager(
    activity: Activity,
    barcodeView: DecoratedBarcodeView,
    private val onResult: (String) -> Unit,
) : CaptureManager(activity, barcodeView) {

    override fun returnResult(rawResult: BarcodeResult) {
        onResult(rawResult.text)
    }
}
