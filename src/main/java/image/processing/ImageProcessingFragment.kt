/*
 * Shows the parent scan fragment's cropped bitmap and lets the user switch between that crop and a
 * grayscale copy, rotate both, leave, or confirm. The parent InternalScanFragment holds the shared
 * state: croppedBitmap is the source image, and transformedBitmap holds the desaturated copy. The
 * grayscaleApplied flag decides which of the two is displayed. Image work runs in lifecycleScope
 * coroutines on the IO dispatcher, and the image view is loaded with Coil.
 */
package image.processing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingFragment
import app.imaging.rotate
import app.imaging2.ImageConfigManager
import coil.load
import com.ixmetix.fast_and_shift.databinding.FragmentImageProcessingBinding
import com.ixmetix.fast_and_shift.documentscanner.ui.scan.InternalScanFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Shows the scanned image and lets the user toggle a grayscale filter, rotate it or confirm it.
 */
class ImageProcessingFragment :
    BaseBindingFragment<FragmentImageProcessingBinding>() {
    companion object {
        private val logTag: String = ImageProcessingFragment::class.java.simpleName

        fun newInstance(): ImageProcessingFragment {
            return ImageProcessingFragment()
        }
    }

    /**
     * This is a hard cast, so the fragment must be a child of InternalScanFragment. Every method
     * here reads or writes that parent's bitmaps.
     */
    private fun requireScanFragment()= parentFragment as InternalScanFragment

    override fun getScreenName() = "identification_image_processing"

    /**
     * When true, transformedBitmap is displayed; when false, croppedBitmap is. grayscaleImage
     * flips the flag and rotateImage reads it.
     */
    private var grayscaleApplied = false

    /**
     * Toggles a grayscale image filter on the scanned document.
     */
    private fun grayscaleImage(): Job {
        // The binding is captured before launch so the coroutine uses this reference instead of
        // reading the property later.
        val binding = binding
        Timber.tag(logTag).d("ZDCgrayscale starts "+System.currentTimeMillis() )
        return lifecycleScope.launch(Dispatchers.IO) {
            // Skipped when detached, because requireScanFragment depends on parentFragment.
            if (!isAdded) return@launch

            if (!grayscaleApplied) {
                // The new bitmap takes its size from croppedBitmap, and the !! throws if the
                // parent has no crop yet.
                val bmpMonochrome = Bitmap.createBitmap(
                    requireScanFragment().croppedBitmap!!.width,
                    requireScanFragment().croppedBitmap!!.height,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bmpMonochrome)
                val ma = ColorMatrix()
                // A saturation of 0 maps every pixel to gray and keeps its alpha.
                ma.setSaturation(0f)
                val paint = Paint()
                paint.colorFilter = ColorMatrixColorFilter(ma)
                requireScanFragment().croppedBitmap?.let {
                    canvas.drawBitmap(it, 0f, 0f, paint)
                }
                bmpMonochrome.config?.let {
                    // The copy is rebuilt from croppedBitmap each time grayscale is switched on,
                    // so it includes any rotations already applied to the crop.
                    requireScanFragment().transformedBitmap = bmpMonochrome.copy(
                        it,
                        true
                    )
                }

                binding.brightnessImage.load(
                    requireScanFragment().transformedBitmap
                )
            } else {
                // Switching grayscale off only redisplays the crop and leaves transformedBitmap
                // unchanged.
                binding.brightnessImage.load(
                    requireScanFragment().croppedBitmap
                )
            }
            // The flag flips after display, so the next tap does the opposite.
            grayscaleApplied = !grayscaleApplied
            Timber.tag(logTag).d("ZDCgrayscale ends "+System.currentTimeMillis() )

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.brightnessImage.load(
            requireScanFragment().croppedBitmap
        )
        bindClickListeners()
        // The filter button is shown only when the configuration enables it.
        binding.filterImage.isVisible =
            ImageConfigManager.configuration.isMagicButtonEnabled
    }

    private fun bindClickListeners() {
        binding.originalImage.setOnClickListener {
            finishHost()
        }

        binding.processedImage.setOnClickListener {
            confirmScan()
        }
        binding.filterImage.setOnClickListener {
            grayscaleImage()
        }
        binding.contrastImage.setOnClickListener {
            rotateImage()
        }
    }

    private fun rotateImage(): Job {
        val binding = binding
        Timber.tag(logTag).d("ZDCrotate starts "+System.currentTimeMillis() )

        return lifecycleScope.launch(Dispatchers.IO) {
            if (isAdded) {
                // Each call rotates both bitmaps by 90, so four taps restore the original
                // orientation. transformedBitmap stays null until grayscale has been applied once.
                requireScanFragment().transformedBitmap =
                    requireScanFragment().transformedBitmap?.rotate(90)
                requireScanFragment().croppedBitmap = requireScanFragment().croppedBitmap?.rotate(90)
            }
            // The second check covers detachment while the rotation was running.
            if (isAdded) {
                // The reload runs on the main thread, showing whichever bitmap the flag selects.
                withContext(Dispatchers.Main) {
                    if (grayscaleApplied) {
                        binding.brightnessImage.load(
                            requireScanFragment().transformedBitmap
                        )
                    } else {
                        binding.brightnessImage.load(
                            requireScanFragment().croppedBitmap
                        )
                    }
                }
            }
            Timber.tag(logTag).d("ZDCrotate ends "+System.currentTimeMillis() )
        }
    }

    private fun confirmScan() {
        // Confirmation is handed to the parent, which continues with its current bitmaps.
        requireScanFragment().startProcessing()
    }
}
