/*
 * Reads QR codes either live from the camera through ScanCaptureManager or from a picked image
 * decoded with ZXing, and both paths feed the decoded text into handleScanResult. handleScanResult
 * classifies the text with parseQrData, an ordered chain of checks. It then starts a payment
 * through LocalStore, sends a deep link to the activity, launches junior identification or shows
 * an error dialog whose retry restarts decoding. The capture field is assigned in setupScanner
 * during onViewCreated and is used by the lifecycle callbacks and the permission callback after
 * that. The POWERFULL_SCAN_KEY argument sets the toolbar title and limits accepted codes to
 * PowerFull URLs.
 */
package com.ixmetix.fast_and_shift.presentation.screen.scan

import app.core.showCancelDialog
import app.core.showSimpleDialog
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.core.ClickableItem
import app.core.DeepLinkParser
import app.core.DialogUtils
import E4.IdramQrChecker
import app.navigation.bottom.navigateToDestination
import app.screen.BankingScreen
import app.base.BaseBindingFragment
import app.lifecycle.flows.runOnMainDelayed
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.custom_views.FSAppBar
import timber.log.Timber
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import com.google.zxing.common.HybridBinarizer as QrBinarizer
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.AppDrawables
import com.ixmetix.fast_and_shift.AppStrings
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.data.model.QrData
import com.ixmetix.fast_and_shift.data.model.response.JuniorIdentifyRequest
import com.ixmetix.fast_and_shift.databinding.FragmentScanBinding
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import com.ixmetix.fast_and_shift.presentation.screen.junior_register.first_page.JuniorPersonalInfoFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import storage.LocalStore
import i4.ScanCaptureManager
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.inject
import com.journeyapps.barcodescanner.DefaultDecoderFactory as BarcodeDecoderFactory

class ScannerFragment :
    BaseBindingFragment<FragmentScanBinding>(),
    BankingScreen {
    /**
     * Assigned only in setupScanner. Touching it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var capture: ScanCaptureManager

    private val paymentHandler: LocalStore by inject()

    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed. On grant the preview starts through capture.onResume(). On denial nothing else
     * happens and the camera stays off. Analytics is logged only while mainActivity is non-null.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            this@ScannerFragment.mainActivity?.let {
                AnalyticsEvents.logPermission(
                    it, isGranted, AnalyticsEvents.PermissionType.Camera,
                )
            }
            if (isGranted) {
                capture.onResume()
            }
        }

    /**
     * Assigned in onViewCreated. The upload click set in setupViews reads it only when tapped,
     * which is after that assignment.
     */
    private lateinit var imagePickerLauncher: ActivityResultLauncher<String>

    override fun getScreenName(): String =
        "navigation_scan"

    companion object {
        /**
         * The flag travels under POWERFULL_SCAN_KEY and is read again by configureScanMode and
         * handleScanResult. A null activity makes this a no-op.
         */
        fun openScanner(
            activity: AppCompatActivity?,
            isPowerfullScannerNeeds: Boolean,
        ) {
            activity?.navigateToDestination(
                ResourceIds.scannerDestination,
                bundleOf("POWERFULL_SCAN_KEY" to isPowerfullScannerNeeds),
            )
        }
    }

    /**
     * Every call restarts decoding, so the call in onViewCreated is what starts the first decode.
     */
    fun showLoading(isShow: Boolean = true) {
        restartScanning()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        // Permission results go to the capture manager rather than being handled here.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the capture state in the bundle, which initializeFromIntent reads back through
        // savedInstanceState in setupScanner.
        capture.onSaveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // setupScanner must run before showLoading, because showLoading calls decode() on the
        // lateinit capture.
        configureScanMode()
        setupScanner(savedInstanceState)
        setupViews()
        showLoading()

        // GetContent returns a null uri when the picker is cancelled, and then nothing happens.
        imagePickerLauncher =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                uri?.let {
                    decodeImageFromUri(it)
                }
            }
    }

    private fun decodeQrFromBitmap(bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height
        // Holds one ARGB int per pixel, so a 1000x800 image needs 800,000 ints. The bitmap is
        // recycled right after the copy because only this array is used afterwards.
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        bitmap.recycle()

        val source = RGBLuminanceSource(width, height, pixels)
        val binaryBitmap = BinaryBitmap(QrBinarizer(source))

        // Limits decoding to QR codes and also tries the inverted image, for light-on-dark codes.
        val hints =
            mapOf(
                DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
                DecodeHintType.ALSO_INVERTED to true,
            )

        val reader =
            MultiFormatReader().apply {
                setHints(hints)
            }

        try {
            // Only NotFoundException is caught here. Other reader exceptions propagate to the
            // catch-all in decodeImageFromUri, which also ends in showScanError.
            val result: Result = reader.decodeWithState(binaryBitmap)
            Timber.tag("QR_IMAGE_UPLOAD").d("QR Code Content: ${result.text}")
            handleScanResult(result.text)
        } catch (e: NotFoundException) {
            showScanError("QR Not Found, e = $e")
        }
    }

    private fun restartScanning() {
        capture.decode()
    }

    private fun setupFlashlight() {
        val barcodeView = binding.barcodeScanner
        // A null context counts as no flash, so the lamp is hidden.
        if (context?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) == true) {
            binding.lamp.visibility = View.VISIBLE
            // The flash state is kept across clicks and starts false. The first tap takes the setTorchOn()
            // branch and shows lampOn.
            val flashToggle = Ref.BooleanRef()
            binding.lamp.onClick {
                if (flashToggle.element) barcodeView.setTorchOff() else barcodeView.setTorchOn()
                flashToggle.element = !flashToggle.element
                binding.lamp.setImageResource(
                    if (flashToggle.element) {
                        AppDrawables.lampOn
                    } else {
                        AppDrawables.lampOff
                    },
                )
            }
        } else {
            binding.lamp.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // The permission check runs each time the fragment starts, not only once.
        startCameraIfPermitted()
    }

    private fun startCameraIfPermitted() {
        if (hasCameraPermission()) {
            capture.onResume()
        } else {
            // When a rationale is due, no request is made. The lambda given to showCancelDialog
            // closes the host through finishHost.
            if (shouldShowCameraRationale()) {
                this@ScannerFragment.mainActivity?.let {
                    it.showCancelDialog {
                        finishHost()
                    }
                }
            } else {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        capture.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The camera is resumed only with permission. Without it, the start comes from the
        // permission callback instead.
        if (hasCameraPermission()) {
            capture.onResume()
        }
    }

    override fun onStop() {
        super.onStop()
        // The capture is destroyed on every stop, and onStart resumes it again when the screen
        // returns.
        capture.onDestroy()
    }

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA,
        ) == PackageManager.PERMISSION_GRANTED

    private fun configureScanMode() {
        // A missing arguments bundle or key gives false, which selects the default mode.
        val isPowerfullScannerNeeds = arguments?.getBoolean("POWERFULL_SCAN_KEY") ?: false
        if (isPowerfullScannerNeeds) {
            binding.toolbar.showPowerfullMode()
        } else {
            binding.toolbar.showDefaultMode()
        }
    }

    private fun isPowerFullUrl(qrData: String): Boolean =
        qrData.replace("\n", "").replace("\t", "").startsWith("https://app.powerfull.am")

    private fun handleScanResult(qrData: String) {
        try {
            // parseQrData throws IllegalArgumentException when type or guid is missing, and that
            // sends control to the catch below. The three values are taken from QrData by
            // position.
            val (paymentType, guid, amount) = parseQrData(qrData)
            this@ScannerFragment.mainActivity?.let {
                AnalyticsEvents.logQrScanned(it, guid)
            }
            // This restriction is reached only after parsing succeeds. In PowerFull mode, a code
            // that fails parsing can still reach the junior identification branch.
            if (arguments?.getBoolean("POWERFULL_SCAN_KEY") == true &&
                paymentType != "POWER_FULL"
            ) {
                showScanError()
                return
            }
            // POWER_FULL starts payment directly. IDRAM, VENDOTEC_ECR and query-string types first
            // navigate to the main destination and then start payment through runOnMainDelayed
            // with a 0 ms delay, not by a direct call.
            when (paymentType) {
                "POWER_FULL" -> startPowerFullPayment(paymentType, guid, amount)
                "DEEPLINK" -> {
                    // The deep link is handed to the activity through runOnMainDelayed with a 0 ms
                    // delay, separate from the navigation call.
                    this@ScannerFragment.mainActivity?.navigateToDestination(ResourceIds.mainDestination)
                    runOnMainDelayed(0L) {
                        this@ScannerFragment.mainActivity?.handleDeeplink(Uri.parse(qrData))
                    }
                }
                else -> {
                    this@ScannerFragment.mainActivity?.navigateToDestination(ResourceIds.mainDestination)
                    runOnMainDelayed(0L) {
                        startPowerFullPayment(paymentType, guid, amount)
                    }
                }
            }
        } catch (e: Exception) {
            // Not a payment QR; it may still be a junior identification code
            val requestIdenfify = JuniorIdentifyRequest.tryParse(qrData)
            // A null parse result means the text matched no known format, so the error dialog is
            // shown.
            if (requestIdenfify != null) {
                JuniorPersonalInfoFragment.launch(
                    mainActivity,
                    requestIdenfify,
                )
            } else {
                showScanError()
            }
        }
    }

    /**
     * Matches the marker anywhere in the text, not just as a prefix.
     */
    private fun isVendotecEcrQr(qr: String): Boolean = qr.contains("ecr_qr")

    /**
     * The first matching branch wins, so a code that passes isIdramQr is never tested as a
     * PowerFull URL. The first four branches keep the whole raw text as key, with an empty amount.
     * For example, "type=X&guid=abc&amount=500" is read as "?type=X&guid=abc&amount=500" and
     * yields type X, key abc and amount 500.
     */
    private fun parseQrData(qr: String): QrData =
        when {
            IdramQrChecker.isIdramQr(qr) -> QrData(
                type = "IDRAM",
                key = qr,
                amount = "",
            )

            isPowerFullUrl(qr) -> QrData(
                type = "POWER_FULL",
                key = qr,
                amount = "",
            )

            isVendotecEcrQr(qr) -> QrData(
                type = "VENDOTEC_ECR",
                key = qr,
                amount = "",
            )

            // A new parser is built for each call. Any action other than UnknownAction classifies
            // the text as DEEPLINK.
            DeepLinkParser().parse(
                Uri.parse(
                    qr,
                ),
            ) != DeepLinkParser.DeepLinkAction.UnknownAction -> {
                QrData(
                    type = "DEEPLINK",
                    key = qr,
                    amount = "",
                )
            }

            else -> {
                // Payloads without a scheme are read as a bare query string
                val uri =
                    qr
                        .takeIf { it.startsWith("http") }
                        ?.toUri()
                        ?: "?$qr".toUri()

                val paymentType =
                    uri.getQueryParameter("type")
                        ?: throw IllegalArgumentException("type is missing")

                val guid =
                    uri.getQueryParameter("guid")
                        ?: throw IllegalArgumentException("guid is missing")

                // The amount is optional, and a missing one becomes an empty string.
                val amount = uri.getQueryParameter("amount") ?: ""

                QrData(

                    type = paymentType,
                    key = guid,
                    amount = amount,
                )
            }
        }

    private fun startPowerFullPayment(
        paymentType: String,
        guid: String,
        amount: String,
    ) {
        // No payment starts while mainActivity is null. The trailing lambda passed to
        // processQrPayment calls restartScanning.
        this@ScannerFragment.mainActivity?.let {
            paymentHandler.processQrPayment(
                it,
                paymentType,
                guid,
                amount,
            ) {
                restartScanning()
            }
        }
    }

    private fun decodeImageFromUri(uri: Uri) {
        val resolver =
            (this@ScannerFragment.mainActivity)?.contentResolver
        // Without an activity there is no resolver to open the uri, so this reports an error and
        // stops.
        if (resolver == null) {
            showScanError("Content Resolver not available")
            return
        }

        try {
            // A null stream returns silently, with no dialog.
            val `is` = resolver.openInputStream(uri) ?: return
            `is`.use { inStream ->
                val bitmap =
                    BitmapFactory.decodeStream(inStream)
                // decodeStream returns null when the content cannot be decoded as an image.
                if (bitmap == null) {
                    showScanError("URI is not a bitmap: $uri")
                    return
                }
                decodeQrFromBitmap(bitmap)
            }
        } catch (e: Exception) {
            showScanError(e.message ?: "Unknown error")
        }
    }

    private fun shouldShowCameraRationale(): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(),
            Manifest.permission.CAMERA,
        )

    /**
     * The message goes only to the log. The dialog always shows the same fixed title and text, and
     * its retry button restarts decoding.
     */
    private fun showScanError(message: String? = null) {
        Timber.tag("QR_IMAGE_UPLOAD").e(
            message
                ?: "Invalid QR code",
        )
        this@ScannerFragment.mainActivity?.let {
            it.showSimpleDialog(
                title = getString(AppStrings.scanErrorTitle),
                message = getString(AppStrings.scanErrorMessage),
                positiveButton = ClickableItem(getString(AppStrings.retry)) {
                    restartScanning()
                },
            )
        }
    }

    /**
     * Calls onDestroy() and then onPause(), the same two calls that onStop and onPause make.
     */
    private fun releaseCapture() {
        capture.onDestroy()
        capture.onPause()
    }

    private fun setupScanner(savedInstanceState: Bundle?) {
        // Lets the live scanner read inverted codes, matching the ALSO_INVERTED hint used for
        // uploaded images.
        binding.barcodeScanner.cameraSettings.setScanInverted(true)
        // Restricts the live decoder to QR codes. The null argument leaves the character set
        // unset.
        binding.barcodeScanner.barcodeView.setDecoderFactory(
            BarcodeDecoderFactory(
                listOf(
                    BarcodeFormat.QR_CODE,
                ),
                mapOf(
                    DecodeHintType.ALSO_INVERTED to true,
                ),
                null,
                0,
            ),
        )
        capture =
            ScanCaptureManager(
                requireActivity(),
                binding.barcodeScanner,
            ) {
                // Each decoded text from the camera goes through the same handleScanResult path as
                // uploaded images.
                handleScanResult(it)
            }
        capture.initializeFromIntent(requireActivity().intent, savedInstanceState)
    }

    private fun setupViews() {
        // Both the toolbar back button and the rationale dialog leave through finishHost.
        binding.toolbar.setOnBackClickListener { finishHost() }
        setupFlashlight()
        binding.upload.onClick {
            imagePickerLauncher.launch("image/*")
        }
    }

    /** PowerFull mode titles the bar PowerFull; the default mode titles it as the QR scanner. */
    private fun FSAppBar.showPowerfullMode() {
        title = getString(R.string.powerfull)
    }

    private fun FSAppBar.showDefaultMode() {
        title = getString(R.string.scan_qr)
    }
}
