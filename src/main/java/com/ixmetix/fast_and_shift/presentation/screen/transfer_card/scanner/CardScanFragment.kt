/*
 * Scans a payment card with the camera and hands the first recognised card number back to whoever
 * opened the screen, as a fragment result. The companion's listenForCardNumber navigates here and
 * listens for the "card_numbers" key. On every resume the camera permission is checked again, and
 * the scanner starts only once it is granted. Text recognition feeds extractCardNumber, which
 * pauses the scanner on the first match and posts the number after a short delay. Scan errors
 * leave under a separate key, so they do not reach that listener.
 */
package com.ixmetix.fast_and_shift.presentation.screen.transfer_card.scanner

import app.core.showCancelDialog
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.base.BaseBindingFragment
import app.core.DialogUtils
import app.lifecycle.flows.runOnFragmentDelayed
import com.ixmetix.fast_and_shift.AnalyticsEvents as Analytics
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.databinding.FragmentCardScanBinding
import com.google.mlkit.vision.text.Text
import scan.ScanError
import document.DocumentScanResult as ScanResult
import app.navigation.bottom.navigateToDestination
import scan.ScanSurfaceListener
import timber.log.Timber

class CardScanFragment : BaseBindingFragment<FragmentCardScanBinding>(), ScanSurfaceListener {
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted -> onCameraPermissionResult(isGranted) }

    /**
     * Set on the first match and never reset here, so later matches in the same frame or in later
     * frames are ignored.
     */
    private var cardNumberDetected = false

    /**
     * Remembers a denial from the launcher so that onResume does not launch the request again; a
     * later grant sets it back to false.
     */
    private var cameraPermissionDenied = false

    override fun getScreenName(): String =
        "identification_camera"

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the permission is checked again after a dialog or the system
        // prompt closes.
        requestCameraAccess()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()

        binding.scanSurfaceView.apply {
            lifecycleOwner = this@CardScanFragment
            listener = this@CardScanFragment
            autoCaptureOn = true
            liveDetectionOn = true
            setOverlayColor(ContextCompat.getColor(context, R.color.scan_overlay))
            textRecognitionCallback = this@CardScanFragment::extractCardNumber
        }
    }

    private fun extractCardNumber(visionText: Text) {
        visionText.textBlocks.forEach { block ->
            block.lines.forEach { line ->
                val cardNumberRegex = "\\b\\d{4} \\d{4} \\d{4} \\d{4}\\b".toRegex()

                // OCR often misreads these characters inside card numbers
                val correctedText = line.text
                    .replace("b", "6")
                    .replace("S", "5")

                // The replacements apply to the whole line, but only the matched part is kept:
                // "4111 1111 11b1 1111" becomes "4111 1111 1161 1111", which matches.
                val cardNumber = cardNumberRegex.find(correctedText)?.value

                // The flag is checked on every line, so across all blocks only the first match is
                // delivered.
                if (cardNumber != null && !cardNumberDetected) {
                    cardNumberDetected = true
                    binding.scanSurfaceView.pauseScanner()

                    // Only the last four digits reach the log.
                    Timber.d("CardScannerFragment PotentialCardNumber: **** ${cardNumber.takeLast(4)}")
                    // The result is sent 50 ms later through runOnFragmentDelayed, not from inside
                    // the recognition callback.
                    runOnFragmentDelayed(50L) {
                        notifyCardNumberFound(cardNumber)
                    }
                }
            }
        }
    }

    private fun notifyCardNumberFound(cardNumber: String) {
        finishHost()
        // This key must match both resultKeys and the getString key in listenForCardNumber; if one
        // changes, the others must change too.
        parentFragmentManager.setFragmentResult(
            "card_numbers",
            bundleOf(
                "card_numbers" to cardNumber
            )
        )
    }

    private fun setupClickListeners() = with(binding) {
        textView.setOnClickListener {
            onCloseClick(it)
        }

        flashButton.setOnClickListener {
            onFlashClick(it)
        }
    }

    private fun onCloseClick(view: View) {
        finishHost()
    }

    private fun onFlashClick(view: View) {
        toggleFlash()
    }

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED

    private fun onCameraPermissionResult(isGranted: Boolean) {
        getMainActivity()?.let {
            Analytics.logPermission(
                context = it,
                isGranted = isGranted,
                permission = Analytics.PermissionType.Camera
            )
        }
        // Both outcomes update the flag, so a grant clears an earlier denial.
        cameraPermissionDenied = !isGranted
        if (isGranted) binding.scanSurfaceView.startScanner()
    }

    private fun shouldShowCameraRationale(): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)

    private fun startCamera(): Boolean = binding.scanSurfaceView.startScanner()

    override fun onScanError(error: ScanError) {
        // parentFragmentManager throws if the fragment is not attached, so late errors are
        // dropped.
        if (!isAdded) return
        // Failures go out under "KEY_DOCUMENT_SCAN", so the listener for "card_numbers" is not
        // called for them.
        parentFragmentManager.setFragmentResult(
            "KEY_DOCUMENT_SCAN",
            bundleOf("KEY_DOCUMENT_SCAN" to ScanResult.Failure(error))
        )
        finishHost()
    }

    override fun onTorchOn() {
        binding.flashButton.setImageResource(R.drawable.ic_flash_on)
    }

    override fun onTorchOff() {
        binding.flashButton.setImageResource(R.drawable.ic_flash_off)
    }

    override fun onScanIdle() {
    }

    override fun showFlashButton() {
        binding.flashButton.isVisible = true
    }

    override fun hideFlashButton() {
        binding.flashButton.isGone = true
    }

    private fun toggleFlash() {
        binding.scanSurfaceView.toggleTorch()
    }

    /**
     * The order of the checks matters: granted starts the camera, a rationale shows a dialog whose
     * dismissal closes the screen, an earlier denial does nothing, and any other case asks for the
     * permission.
     */
    private fun requestCameraAccess() = when {
        hasCameraPermission() -> {
            startCamera()
        }

        shouldShowCameraRationale() -> {
            getMainActivity()?.let {
                it.showCancelDialog {
                    onRationaleDismissed()
                }
            }
        }

        cameraPermissionDenied -> {}

        else -> {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun onRationaleDismissed() {
        finishHost()
    }

    companion object {
        /**
         * Does nothing when the activity is null; the callback gets null if the result bundle
         * holds no string under "card_numbers".
         */
        fun listenForCardNumber(
            fragmentManager: FragmentActivity?,
            onCardNumberFound: (String?) -> Unit,
        ) {
            fragmentManager?.navigateToDestination(
                destinationId = R.id.cardScanDestination,
                resultKeys = arrayOf("card_numbers")
            ) { _, result ->
                val cardNumber = result.getString("card_numbers", null)
                onCardNumberFound(cardNumber)
            }
        }
    }

}
