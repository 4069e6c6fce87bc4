package camera

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.base.BaseBindingFragment
import app.imaging2.ImageConfigManager
import com.ixmetix.fast_and_shift.databinding.FragmentCameraScreenBinding
import com.ixmetix.fast_and_shift.documentscanner.ui.scan.InternalScanFragment
import scan.ScanError
import scan.ScanSurfaceListener

/**
 * The scanner's camera: the preview with the document frame, the torch and close buttons. It
 * takes the picture into the scan's original image file, by itself once the document holds still
 * when auto capture is on, or on a tap on the frame, then moves on to cropping (or straight to
 * processing when the cropper is off).
 */
class CameraScreenFragment : BaseBindingFragment<FragmentCameraScreenBinding>(), ScanSurfaceListener {

    /**
     * Valid only while this fragment is a child of InternalScanFragment.
     */
    private val scanFragment: InternalScanFragment
        get() = parentFragment as InternalScanFragment

    override fun getScreenName() = "identification_camera_screen"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val configuration = ImageConfigManager.configuration
        binding.scanView.apply {
            lifecycleOwner = viewLifecycleOwner
            listener = this@CameraScreenFragment
            liveDetectionOn = configuration.isLiveDetectionEnabled
            autoCaptureOn = configuration.isAutoCaptureEnabledByDefault
        }
        binding.closeIcon.setOnClickListener { finishHost() }
        binding.flashIcon.setOnClickListener { binding.scanView.toggleTorch() }
        binding.scanFrame.setOnClickListener { takePicture(manual = true) }
    }

    override fun onResume() {
        super.onResume()
        val granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        if (granted && binding.scanView.startScanner() && binding.scanView.autoCaptureOn) {
            takePicture(manual = false)
        }
    }

    private fun takePicture(manual: Boolean) {
        if (manual) binding.scanView.autoCaptureOn = false
        binding.scanView.capture(scanFragment.originalImageFile) {
            if (!isAdded) return@capture
            if (ImageConfigManager.configuration.isCropperEnabled) {
                scanFragment.showImageCropFragment()
            } else {
                scanFragment.startProcessing()
            }
        }
    }

    override fun onScanError(error: ScanError) {
        binding.hintText.text = error.type.description()
    }

    override fun onTorchOn() = Unit

    override fun onTorchOff() = Unit

    override fun onScanIdle() = Unit

    override fun showFlashButton() {
        binding.flashIcon.isVisible = true
    }

    override fun hideFlashButton() {
        binding.flashIcon.isVisible = false
    }

    companion object {
        fun newInstance() = CameraScreenFragment()
    }
}
